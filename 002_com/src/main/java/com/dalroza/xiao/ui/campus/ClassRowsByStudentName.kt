/*
 * Orders students by name in ascending order, using compareValues on the two names.
 */
package com.dalroza.xiao.ui.campus

import com.dalroza.xiao.domain.model.Student
import kotlin.comparisons.compareValues

class ClassRowsByStudentName : Comparator<Student> {
    override fun compare(a: Student, b: Student): Int = compareValues(a.name, b.name)
}
