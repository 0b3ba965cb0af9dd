/*
 * Passes the school id and limit unchanged to the DAO's getRecentGraduates query, so any cap or
 * ordering comes from the DAO, then maps each row to Student.
 */
package com.dalroza.xiaozhang.data.repository

import com.dalroza.xiao.data.repository.StudentRepositoryImpl
import com.dalroza.xiao.domain.model.Student

internal suspend fun StudentRepositoryImpl.getRecentGraduates(
        schoolId: String,
        limit: Int
    ): List<Student> {
        return studentDao.getRecentGraduates(schoolId, limit).map { it.toDomain() }
    }
