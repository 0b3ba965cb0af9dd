package com.dalroza.xiaozhang.data.repository

import com.dalroza.xiao.data.repository.StudentRepositoryImpl
import com.dalroza.xiao.domain.model.Student
import com.dalroza.xiao.data.local.entity.StudentEntity
import kotlinx.coroutines.flow.FlowCollector

class GraduatedStudentsMappingCollector(
    private val downstream: FlowCollector<List<Student>>,
    private val repository: StudentRepositoryImpl
) : FlowCollector<List<StudentEntity>> {
    override suspend fun emit(value: List<StudentEntity>) {
        // The list keeps its order and size, and an empty upstream list is still passed downstream
        // as an empty list.
        downstream.emit(value.map { repository.toDomain(it) })
    }
}
