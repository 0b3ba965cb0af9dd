/*
 * Orders teacher profiles by title ordinal, highest first, because b is compared before a.
 */
package com.dalroza.xiao.ui.teacher

import com.dalroza.xiao.domain.teacherdev.TeacherProfile

class TeacherProfilesByTitleDescending : Comparator<TeacherProfile> {
    override fun compare(a: TeacherProfile, b: TeacherProfile): Int = compareValues(b.title.ordinal, a.title.ordinal)
}
