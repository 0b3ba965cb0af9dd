/*
 * Runs the DAO's getUnassignedStudents query for one school and maps each row to a domain Student,
 * keeping the DAO's order.
 */
package com.dalroza.xiaozhang.data.repository

import com.dalroza.xiao.data.repository.StudentRepositoryImpl
import com.dalroza.xiao.domain.model.Student

internal suspend fun StudentRepositoryImpl.getUnassignedStudents(schoolId: String): List<Student> {
        return studentDao.getUnassignedStudents(schoolId).map { it.toDomain() }
    }
