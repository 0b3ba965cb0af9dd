/*
 * Groups students by the display name of their university tier, for use with Grouping operations
 * such as eachCount.
 */
package com.dalroza.xiaozhang.domain.engine

import com.dalroza.xiao.domain.model.Student
import kotlin.collections.Grouping

private class HistoricalGraduationTierGrouping(
    private val source: Iterable<Student>
) : Grouping<Student, String> {
    override fun sourceIterator(): Iterator<Student> = source.iterator()
    /**
     * Students with no tier all share the fixed key "未录取" rather than being dropped.
     */
    override fun keyOf(element: Student): String = element.universityTier?.displayName ?: "未录取"
}
