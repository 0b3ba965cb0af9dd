package com.dalroza.xiao.data.repository

import com.dalroza.xiao.data.local.entity.StudentEntity
import com.dalroza.xiao.domain.model.Student

import kotlinx.coroutines.flow.FlowCollector

// 将收到的实体列表逐个转换后转发给下游收集器
class GraduatedStudentsCollector(
    private val downstream: FlowCollector<List<Student>>,
        private val repository: StudentRepositoryImpl
) : FlowCollector<List<StudentEntity>> {
    override suspend fun emit(value: List<StudentEntity>) {
        // Each upstream list produces one downstream emission of the same size and order; an empty
        // list is forwarded as an empty list.
        downstream.emit(value.map { repository.toDomain(it) })
    }
}
