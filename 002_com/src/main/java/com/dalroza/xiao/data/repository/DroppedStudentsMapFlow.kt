/*
 * Wraps an entity-list flow so collectors receive domain students. Collecting it collects the
 * source through a DroppedStudentsMapCollector, which maps each emission.
 */
package com.dalroza.xiao.data.repository

import com.dalroza.xiao.data.local.entity.StudentEntity
import com.dalroza.xiao.domain.model.Student
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

public class DroppedStudentsMapFlow(
    private val source: Flow<List<StudentEntity>>,
    private val repository: StudentRepositoryImpl,
) : Flow<List<Student>> {
    /**
     * Each collect call collects the source again.
     */
    override suspend fun collect(collector: FlowCollector<List<Student>>) = source.collect(DroppedStudentsMapCollector(collector, repository))
}
