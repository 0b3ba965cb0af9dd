/*
 * Hands both the school and course ids to the DAO's getStudentsByCourse query and maps each
 * returned row to a domain Student.
 */
package com.dalroza.xiaozhang.data.repository

import com.dalroza.xiao.data.repository.StudentRepositoryImpl
import com.dalroza.xiao.domain.model.Student

internal suspend fun StudentRepositoryImpl.getStudentsByCourse(schoolId: String, courseId: String): List<Student> {
        return studentDao.getStudentsByCourse(schoolId, courseId).map { it.toDomain() }
    }
