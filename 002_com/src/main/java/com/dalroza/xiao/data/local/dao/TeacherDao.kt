package com.dalroza.xiao.data.local.dao

import com.dalroza.xiao.data.local.entity.TeacherEntity

interface TeacherDao {
    suspend fun getTeachers(schoolId: String): List<TeacherEntity>

    suspend fun getTeacherById(schoolId: String, teacherId: String): TeacherEntity?

    suspend fun upsertTeacher(teacher: TeacherEntity)

    /** Raises each skill to at least its roll, then adds gain, capped at 100. */
    suspend fun applyTraining(
        schoolId: String,
        teacherId: String,
        teaching: Int,
        research: Int,
        management: Int,
        psychology: Int,
        gain: Int,
    ): Int
}
