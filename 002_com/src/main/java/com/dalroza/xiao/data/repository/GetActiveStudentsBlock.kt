package com.dalroza.xiao.data.repository

import com.dalroza.xiao.domain.model.Student
import kotlinx.coroutines.CoroutineScope

internal class GetActiveStudentsBlock(
    private val repository: StudentRepositoryImpl,
    private val schoolId: String
) {
    suspend operator fun invoke(scope: CoroutineScope): List<Student> {
        // Each DAO row is mapped to a domain Student; no matching rows gives an empty list.
        return repository.studentDao.getActiveStudents(schoolId).map { repository.toDomain(it) }
    }
}
