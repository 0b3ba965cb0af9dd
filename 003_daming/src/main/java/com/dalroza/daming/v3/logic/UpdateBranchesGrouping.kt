/*
 * Groups people by their branch; keys are typed Any?, so people whose branch is null fall into one
 * shared null group.
 */
package com.dalroza.daming.v3.logic

import com.dalroza.daming.v3.data.V3Person

internal class UpdateBranchesGrouping(private val source: Iterable<V3Person>) : Grouping<V3Person, Any?> {
    override fun sourceIterator(): Iterator<V3Person> = source.iterator()
    override fun keyOf(element: V3Person): Any? = element.branch
}
