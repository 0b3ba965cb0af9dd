package com.dalroza.xiao.data.repository

import com.dalroza.xiao.domain.model.Student
import kotlinx.coroutines.CoroutineScope

internal class GetCurrentStudentsBlock(
    private val repository: StudentRepositoryImpl,
    private val schoolId: String
) {
    suspend operator fun invoke(scope: CoroutineScope): List<Student> {
        // Rows are converted one by one, keeping the order the DAO returns them in.
        return repository.studentDao.getCurrentStudents(schoolId).map { repository.toDomain(it) }
    }
}
