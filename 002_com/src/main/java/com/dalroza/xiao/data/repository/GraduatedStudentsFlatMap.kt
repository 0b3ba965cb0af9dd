/*
 * Acts as a suspending function of a collector and a school id. It forwards every
 * graduated-students list from the DAO as domain Students until that flow ends.
 */
package com.dalroza.xiao.data.repository

import com.dalroza.xiao.domain.model.Student
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

/** Emits the school's graduated students, or an empty list while no school is selected. */
public class GraduatedStudentsFlatMap(
    private val repository: StudentRepositoryImpl,
) : suspend (FlowCollector<List<Student>>, String?) -> Unit {
    override suspend fun invoke(collector: FlowCollector<List<Student>>, schoolId: String?) {
        // A null or empty id yields one empty list, then completion.
        collector.emitAll(
            if (!schoolId.isNullOrEmpty()) repository.studentDao.observeGraduatedStudents(schoolId).map { it.map(repository::toDomain) } else flowOf(emptyList<Student>())
        )
    }
}
