/*
 * Orders teachers by role display name, in ascending natural String order.
 */
package com.dalroza.xiao.ui.teacher

import com.dalroza.xiao.domain.model.Teacher

class TeachersByRoleName : Comparator<Teacher> {
    override fun compare(a: Teacher, b: Teacher): Int = compareValues(a.role.displayName, b.role.displayName)
}
