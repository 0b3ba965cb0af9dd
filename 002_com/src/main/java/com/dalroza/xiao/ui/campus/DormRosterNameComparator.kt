/*
 * Orders students by name with compareValues, in plain character-code string order rather than
 * locale collation.
 */
package com.dalroza.xiao.ui.campus

import com.dalroza.xiao.domain.model.Student
import kotlin.comparisons.compareValues

/** 宿舍名单中的学生按姓名排序。 */
internal class DormRosterNameComparator : Comparator<Student> {
    override fun compare(a: Student, b: Student): Int = compareValues(a.name, b.name)
}
