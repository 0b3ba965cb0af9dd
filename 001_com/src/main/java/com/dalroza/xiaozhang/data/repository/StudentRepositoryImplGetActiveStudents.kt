/*
 * Runs the DAO's getActiveStudents query for one school and maps each returned row to a domain
 * Student, keeping the DAO's order.
 */
package com.dalroza.xiaozhang.data.repository

import com.dalroza.xiao.data.repository.StudentRepositoryImpl
import com.dalroza.xiao.domain.model.Student

internal suspend fun StudentRepositoryImpl.getActiveStudents(schoolId: String): List<Student> {
        return studentDao.getActiveStudents(schoolId).map { it.toDomain() }
    }
