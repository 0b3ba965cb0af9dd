/*
 * Hands both the school and class ids to the DAO's getStudentsByClass query and maps each returned
 * row to a domain Student.
 */
package com.dalroza.xiaozhang.data.repository

import com.dalroza.xiao.data.repository.StudentRepositoryImpl
import com.dalroza.xiao.domain.model.Student

internal suspend fun StudentRepositoryImpl.getStudentsByClass(schoolId: String, classId: String): List<Student> {
        return studentDao.getStudentsByClass(schoolId, classId).map { it.toDomain() }
    }
