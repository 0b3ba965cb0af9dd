/*
 * Maps a teacher to a drawable from one of two four-entry pools.
 */
package com.dalroza.xiao.ui.utils

import com.dalroza.xiao.R
import com.dalroza.xiao.domain.model.Teacher

/** 教师头像：按性别取头像组，再按 avatarIndex 取其中一张。 */
object TeacherAvatarHelper {
    private val male = intArrayOf(
        R.drawable.teacher_chinese_male_01, R.drawable.teacher_chinese_male_02,
        R.drawable.teacher_chinese_male_03, R.drawable.teacher_chinese_male_04,
    )
    private val female = intArrayOf(
        R.drawable.teacher_chinese_female_01, R.drawable.teacher_chinese_female_02,
        R.drawable.teacher_chinese_female_03, R.drawable.teacher_chinese_female_04,
    )

    fun getAvatarResId(teacher: Teacher): Int {
        // Any gender other than "女" uses the male pool.
        val pool = if (teacher.gender == "女") female else male
        // floorMod keeps any index in range: 5 picks entry 1, -1 picks entry 3.
        return pool[Math.floorMod(teacher.avatarIndex, pool.size)]
    }
}
