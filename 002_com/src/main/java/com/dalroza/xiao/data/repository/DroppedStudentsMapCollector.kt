package com.dalroza.xiao.data.repository

import com.dalroza.xiao.data.local.entity.StudentEntity
import com.dalroza.xiao.domain.model.Student
import kotlinx.coroutines.flow.FlowCollector

class DroppedStudentsMapCollector(
    private val downstream: FlowCollector<List<Student>>,
    private val repository: StudentRepositoryImpl
) : FlowCollector<List<StudentEntity>> {
    override suspend fun emit(value: List<StudentEntity>) {
        // Order and size are kept, so an empty list is emitted as empty.
        downstream.emit(value.map { repository.toDomain(it) })
    }
}
