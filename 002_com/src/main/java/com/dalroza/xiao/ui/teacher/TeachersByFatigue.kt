/*
 * Orders teachers by fatigue ascending, so the least fatigued come first.
 */
package com.dalroza.xiao.ui.teacher

import com.dalroza.xiao.domain.model.Teacher

class TeachersByFatigue : Comparator<Teacher> {
    override fun compare(a: Teacher, b: Teacher): Int = compareValues(a.fatigue, b.fatigue)
}
