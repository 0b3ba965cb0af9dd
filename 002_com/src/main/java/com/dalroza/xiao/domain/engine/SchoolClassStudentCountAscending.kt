/*
 * Orders school classes by studentCount from smallest to largest, so sorting puts the emptiest
 * class first.
 */
package com.dalroza.xiao.domain.engine

import com.dalroza.xiao.domain.model.SchoolClass

class SchoolClassStudentCountAscending : Comparator<SchoolClass> {
    override fun compare(left: SchoolClass, right: SchoolClass): Int = compareValues(left.studentCount, right.studentCount)
}
