/*
 * Orders teachers by salary descending, so the highest paid come first.
 */
package com.dalroza.xiao.ui.teacher

import com.dalroza.xiao.domain.model.Teacher

class TeachersBySalaryDescending : Comparator<Teacher> {
    override fun compare(a: Teacher, b: Teacher): Int = compareValues(b.salary, a.salary)
}
