/*
 * Turns a flow of teacher lists into a flow of id-keyed teacher maps, with one map per list.
 */
package com.dalroza.xiao.ui.teacher

import com.dalroza.xiao.domain.model.Teacher

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TeacherByIdFlow(
    private val flow: Flow<List<Teacher>>
) : Flow<Map<String, Teacher>> {
    override suspend fun collect(collector: FlowCollector<Map<String, Teacher>>) {
        flow.collect(TeacherByIdCollector(collector))
    }
}
