/*
 * Orders teachers by loyalty descending, because b is compared before a.
 */
package com.dalroza.xiao.ui.teacher

import com.dalroza.xiao.domain.model.Teacher

class TeachersByLoyaltyDescending : Comparator<Teacher> {
    override fun compare(a: Teacher, b: Teacher): Int = compareValues(b.loyalty, a.loyalty)
}
