package com.dalroza.xiao.data.repository

import com.dalroza.xiao.domain.model.Student
import kotlinx.coroutines.CoroutineScope

internal class GetStudentsByCourseBlock(
    private val repository: StudentRepositoryImpl,
    private val schoolId: String,
    private val courseId: String
) {
    suspend operator fun invoke(scope: CoroutineScope): List<Student> {
        // Filters by both school and course; each row is mapped to a domain Student in DAO order.
        return repository.studentDao.getStudentsByCourse(schoolId, courseId).map { repository.toDomain(it) }
    }
}
