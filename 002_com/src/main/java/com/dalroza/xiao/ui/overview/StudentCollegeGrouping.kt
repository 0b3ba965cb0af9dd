/*
 * Lets Kotlin's grouping operations such as eachCount or fold bucket students under the college
 * name that the academic catalog returns for each student's course id.
 */
package com.dalroza.xiao.ui.overview

import com.dalroza.xiao.domain.model.Student
import com.dalroza.xiao.domain.model.UniversityAcademicCatalog

import kotlin.collections.Grouping

// Groups students by the college their course belongs to.
class StudentCollegeGrouping(private val source: Iterable<Student>) : Grouping<Student, String> {
    override fun sourceIterator(): Iterator<Student> = source.iterator()

    override fun keyOf(element: Student): String {
        return UniversityAcademicCatalog.collegeName(element.courseId)
    }
}
