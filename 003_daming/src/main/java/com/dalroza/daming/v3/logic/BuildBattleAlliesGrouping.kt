/*
 * Groups troop types by themselves, so each distinct troop type is its own key for Grouping
 * operations such as eachCount.
 */
package com.dalroza.daming.v3.logic

import com.dalroza.daming.v3.data.V3TroopType

internal class BuildBattleAlliesGrouping(private val source: Iterable<V3TroopType>) : Grouping<V3TroopType, V3TroopType> {
    /**
     * Returns a new iterator on each call, so the grouping can be evaluated more than once if
     * source allows it.
     */
    override fun sourceIterator(): Iterator<V3TroopType> = source.iterator()
    override fun keyOf(element: V3TroopType): V3TroopType = element
}
