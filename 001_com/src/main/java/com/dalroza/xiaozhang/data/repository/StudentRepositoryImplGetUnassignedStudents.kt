package com.dalroza.xiaozhang.data.repository

import com.dalroza.xiaozhang.domain.model.Student

/**
 * Each row becomes a Student in query order; no rows gives an empty list.
 */
internal suspend fun StudentRepositoryImpl.getUnassignedStudents(schoolId: String): List<Student> {
        return studentDao.getUnassignedStudents(schoolId).map { it.toDomain() }
    }
