/*
 * Groups strings by themselves, so eachCount on the grouping tallies how often each distinct
 * string appears.
 */
package com.dalroza.xiaozhang.domain.engine

import kotlin.collections.Grouping

private class StudentYearEndGrouping(
    private val source: Iterable<String>
) : Grouping<String, String> {
    override fun sourceIterator(): Iterator<String> = source.iterator()
    override fun keyOf(element: String): String = element
}
