/*
 * Presents the entity flow as a flow of domain students: each collect call collects upstream anew
 * and converts every emitted list through GraduatedStudentsMappingCollector.
 */
package com.dalroza.xiaozhang.data.repository

import com.dalroza.xiao.data.repository.StudentRepositoryImpl
import com.dalroza.xiao.domain.model.Student
import com.dalroza.xiao.data.local.entity.StudentEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Maps each list of student entities emitted upstream to domain students.
class GraduatedStudentsMappingFlow(
    private val upstream: Flow<List<StudentEntity>>,
    private val repository: StudentRepositoryImpl
) : Flow<List<Student>> {
    override suspend fun collect(collector: FlowCollector<List<Student>>) {
        // Suspends until upstream completes, and any exception from upstream or from the
        // conversion reaches the caller.
        upstream.collect(GraduatedStudentsMappingCollector(collector, repository))
    }
}
