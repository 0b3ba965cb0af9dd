/*
 * Groups name strings by the string itself, so counting on the grouping gives how many times each
 * name occurs.
 */
package com.dalroza.xiaozhang.domain.engine

import kotlin.collections.Grouping

private class PendingGraduationNameGrouping(
    private val source: Iterable<String>
) : Grouping<String, String> {
    override fun sourceIterator(): Iterator<String> = source.iterator()
    /**
     * An identity key puts duplicate names into the same group.
     */
    override fun keyOf(element: String): String = element
}
