/*
 * Looks up one school's students for a given GradeLevel through the DAO and maps each returned row
 * to a domain Student.
 */
package com.dalroza.xiaozhang.data.repository

import com.dalroza.xiao.data.repository.StudentRepositoryImpl
import com.dalroza.xiao.domain.model.GradeLevel
import com.dalroza.xiao.domain.model.Student

internal suspend fun StudentRepositoryImpl.getStudentsByGrade(
        schoolId: String,
        gradeLevel: GradeLevel
    ): List<Student> {
        // The DAO gets the enum constant's name string, so renaming a GradeLevel constant changes
        // which stored rows match.
        return studentDao.getStudentsByGrade(schoolId, gradeLevel.name).map { it.toDomain() }
    }
