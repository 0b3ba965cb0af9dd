/*
 * Turns a flow of school core rows into a flow of full schools, caching each emitted school on the
 * repository. Rows that only advance the date patch a copy of the cached school, and other rows
 * trigger a full load.
 */
package com.dalroza.xiaozhang.data.repository

import com.dalroza.xiao.data.repository.SchoolRepositoryImpl
import com.dalroza.xiao.data.local.entity.SchoolCoreEntity
import com.dalroza.xiao.domain.model.School
import kotlinx.coroutines.flow.FlowCollector

internal class SchoolFlowCollector(
    private val repository: SchoolRepositoryImpl,
    private val downstream: FlowCollector<School?>
) : FlowCollector<SchoolCoreEntity?> {
    override suspend fun emit(value: SchoolCoreEntity?) {
        if (value == null) {
            // Dropping the cache stops a later row from being compared with a school that is gone.
            repository.flowSchoolCache = null
            downstream.emit(null)
            return
        }
        val previous = repository.flowSchoolCache
        // When only the date moved on, reuse the cached school instead of reloading it.
        val school = if (previous != null && repository.isDateOnlyAdvance(value, previous)) {
            previous.copy(
                currentYear = value.currentYear,
                currentMonth = value.currentMonth,
                currentDay = value.currentDay,
                lastSaveTime = value.lastSaveTime
            )
        } else {
            repository.loadSchool(value)
        }
        repository.flowSchoolCache = school
        downstream.emit(school)
    }
}
