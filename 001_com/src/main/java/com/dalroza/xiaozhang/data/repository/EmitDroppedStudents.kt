/*
 * Streams a school's dropped students, mapped to domain models, into this collector, or a single
 * empty list when no school ID is given.
 */
package com.dalroza.xiaozhang.data.repository

import com.dalroza.xiao.data.repository.StudentRepositoryImpl
import com.dalroza.xiao.domain.model.Student
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

/**
 * Observe dropped students for current school.
 *
 * @param schoolId Current school ID (null or empty = empty list)
 */
private suspend fun FlowCollector<List<Student>>.emitDroppedStudents(
    schoolId: String?,
    repository: StudentRepositoryImpl
) {
    // An empty ID is handled the same as null.
    val effectiveSchoolId = schoolId?.takeIf { it.isNotEmpty() }

    emitAll(
        if (effectiveSchoolId != null) {
            repository.studentDao.observeDroppedStudents(effectiveSchoolId).map { entities ->
                entities.map { with(repository) { it.toDomain() } }
            }
        } else {
            flowOf(emptyList())
        }
    )
}
