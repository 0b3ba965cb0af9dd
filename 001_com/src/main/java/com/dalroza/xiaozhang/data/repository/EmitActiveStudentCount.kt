package com.dalroza.xiaozhang.data.repository

import com.dalroza.xiao.data.repository.StudentRepositoryImpl
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

/**
 * Observe active student count.
 *
 * @param schoolId Current school ID (null or empty = count of 0)
 */
private suspend fun FlowCollector<Int>.emitActiveStudentCount(
    schoolId: String?,
    repository: StudentRepositoryImpl
) {
    // An empty ID is treated like null, so no DAO query runs and a single 0 is emitted.
    val effectiveSchoolId = schoolId?.takeIf { it.isNotEmpty() }

    emitAll(
        if (effectiveSchoolId != null) {
            repository.studentDao.observeActiveStudentCount(effectiveSchoolId)
        } else {
            flowOf(0)
        }
    )
}
