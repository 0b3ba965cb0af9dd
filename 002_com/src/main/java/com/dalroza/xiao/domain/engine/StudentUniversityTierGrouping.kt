/*
 * Groups students by their university tier's display name, so Grouping operations can count or
 * fold per tier.
 */
package com.dalroza.xiao.domain.engine

import com.dalroza.xiao.domain.model.Student
import kotlin.collections.Grouping

class StudentUniversityTierGrouping(private val source: Iterable<Student>) : Grouping<Student, String> {
    override fun sourceIterator(): Iterator<Student> = source.iterator()
    /**
     * Throws on a student with a null tier.
     */
    override fun keyOf(element: Student): String = element.universityTier!!.displayName
}
