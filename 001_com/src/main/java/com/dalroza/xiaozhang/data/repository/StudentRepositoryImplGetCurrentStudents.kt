/*
 * Runs the DAO's getCurrentStudents query for one school and maps each row to a domain Student; an
 * empty result gives an empty list.
 */
package com.dalroza.xiaozhang.data.repository

import com.dalroza.xiao.data.repository.StudentRepositoryImpl
import com.dalroza.xiao.domain.model.Student

internal suspend fun StudentRepositoryImpl.getCurrentStudents(schoolId: String): List<Student> {
        return studentDao.getCurrentStudents(schoolId).map { it.toDomain() }
    }
