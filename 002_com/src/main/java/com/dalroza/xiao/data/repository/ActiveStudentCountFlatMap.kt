package com.dalroza.xiao.data.repository

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

/** Emits the school's active student count, or 0 while no school is selected. */
public class ActiveStudentCountFlatMap(
    private val repository: StudentRepositoryImpl,
) : suspend (FlowCollector<Int>, String?) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Int>, schoolId: String?) {
        // Null and empty ids both mean no school, so the DAO is never queried with a blank id.
        collector.emitAll(
            if (!schoolId.isNullOrEmpty()) repository.studentDao.observeActiveStudentCount(schoolId) else flowOf(0)
        )
    }
}
