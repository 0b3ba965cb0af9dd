package com.dalroza.xiao.data.repository

import com.dalroza.xiao.domain.model.Student
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

/** Emits the school's dropped students, or an empty list while no school is selected. */
public class DroppedStudentsFlatMap(
    private val repository: StudentRepositoryImpl,
) : suspend (FlowCollector<List<Student>>, String?) -> Unit {
    override suspend fun invoke(collector: FlowCollector<List<Student>>, schoolId: String?) {
        // emitAll returns only when the chosen flow completes; a null or empty id emits one empty
        // list instead of querying the DAO.
        collector.emitAll(
            if (!schoolId.isNullOrEmpty()) DroppedStudentsMapFlow(repository.studentDao.observeDroppedStudents(schoolId), repository) else flowOf(emptyList<Student>())
        )
    }
}
