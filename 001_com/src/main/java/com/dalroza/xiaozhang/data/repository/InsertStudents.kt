package com.dalroza.xiaozhang.data.repository

import com.dalroza.xiao.data.repository.StudentRepositoryImpl
import com.dalroza.xiao.domain.model.Student

/**
 * Insert students (batch).
 *
 * @param students List of students to insert
 * @return True once the students have been inserted
 */
internal suspend fun StudentRepositoryImpl.gmInsertStudents(students: List<Student>): Boolean {
    val entities = students.map { it.toEntity() }
    studentDao.insertStudents(entities)
    // Always true; a failure in insertStudents propagates as an exception instead of returning
    // false.
    return true
}
