package com.dalroza.xiao.domain.repository

import com.dalroza.xiao.domain.model.TeacherLevel

/** 教师发展档案变化后写回教师记录的内容. */
data class TeacherDevelopmentProfileUpdate(
    val teacherId: String,
    val level: TeacherLevel,
    val skillLevel: Float,
    val isTeaching: Boolean,
)
