package com.dalroza.xiao.domain.repository

import com.dalroza.xiao.domain.model.Teacher
import com.dalroza.xiao.domain.model.TeacherLevel

interface TeacherRepository {
    suspend fun getTeachers(): List<Teacher>

    suspend fun getTeacherById(teacherId: String): Teacher?

    /** Stores the teacher as working at the current school. */
    suspend fun hireTeacher(teacher: Teacher)

    suspend fun updateTeacher(teacher: Teacher)

    /** New, not yet stored candidates of one level. */
    fun generateCandidates(level: TeacherLevel, count: Int): List<Teacher>

    /** Paid skill training; the fee is charged whether or not it takes. */
    suspend fun paidTraining(teacherId: String): PaidTrainingResult
}
