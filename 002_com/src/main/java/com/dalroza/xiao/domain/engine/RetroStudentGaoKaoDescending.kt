/*
 * Orders students by gaoKaoScore from highest to lowest by swapping the compareValues arguments.
 */
package com.dalroza.xiao.domain.engine

import com.dalroza.xiao.domain.model.Student

class RetroStudentGaoKaoDescending : Comparator<Student> {
    override fun compare(left: Student, right: Student): Int = compareValues(right.gaoKaoScore, left.gaoKaoScore)
}
