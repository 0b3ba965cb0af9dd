package com.dalroza.xiaozhang.data.repository

import com.dalroza.xiaozhang.domain.model.Student

/**
 * Rows are converted one by one; order and count match the query's result.
 */
internal suspend fun StudentRepositoryImpl.getCurrentStudents(schoolId: String): List<Student> {
        return studentDao.getCurrentStudents(schoolId).map { it.toDomain() }
    }
