/*
 * Adapts a student collection to Kotlin's Grouping, so groupingBy-style counts and folds can run
 * keyed by track name.
 */
package com.dalroza.xiao.domain.engine

import com.dalroza.xiao.domain.model.Student
import com.dalroza.xiao.domain.model.UniversityAcademicCatalog

// Groups students by the display name of their admission track.
internal class EnrollmentTrackGrouping(
    private val source: Iterable<Student>,
) : Grouping<Student, String> {
    override fun sourceIterator(): Iterator<Student> = source.iterator()

    /**
     * A course id that yields no track maps to one fixed fallback key, so every student lands in
     * some group.
     */
    override fun keyOf(element: Student): String =
        UniversityAcademicCatalog.parseTrack(element.courseId)
            ?.displayName ?: "\u901a\u8bc6"
}
