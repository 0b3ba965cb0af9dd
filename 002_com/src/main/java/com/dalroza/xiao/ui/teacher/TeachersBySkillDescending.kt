/*
 * Orders teachers by averageSkill descending, so the highest average comes first.
 */
package com.dalroza.xiao.ui.teacher

import com.dalroza.xiao.domain.model.Teacher

class TeachersBySkillDescending : Comparator<Teacher> {
    override fun compare(a: Teacher, b: Teacher): Int = compareValues(b.averageSkill, a.averageSkill)
}
