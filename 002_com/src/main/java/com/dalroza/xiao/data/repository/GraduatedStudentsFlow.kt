/*
 * Presents a flow of student entity lists as a flow of domain student lists, doing the conversion
 * through a GraduatedStudentsCollector wrapped around the caller's collector.
 */
package com.dalroza.xiao.data.repository

import com.dalroza.xiao.data.local.entity.StudentEntity
import com.dalroza.xiao.domain.model.Student

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// 辅助Flow类：将已毕业学生实体列表映射为领域模型列表
class GraduatedStudentsFlow(
    private val upstream: Flow<List<StudentEntity>>,
    private val repository: StudentRepositoryImpl
) : Flow<List<Student>> {
    override suspend fun collect(collector: FlowCollector<List<Student>>) {
        // No work happens until collect is called, and each call starts its own collection of
        // upstream.
        upstream.collect(GraduatedStudentsCollector(collector, repository))
    }
}
