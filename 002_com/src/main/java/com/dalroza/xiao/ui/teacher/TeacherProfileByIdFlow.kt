/*
 * Presents a flow of teacher-development states as a cold flow of profile maps keyed by teacherId,
 * with one map per state.
 */
package com.dalroza.xiao.ui.teacher

import com.dalroza.xiao.domain.teacherdev.TeacherDevState

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TeacherProfileByIdFlow(
    private val flow: Flow<TeacherDevState>
) : Flow<Map<String, com.dalroza.xiao.domain.teacherdev.TeacherProfile>> {
    override suspend fun collect(collector: FlowCollector<Map<String, com.dalroza.xiao.domain.teacherdev.TeacherProfile>>) {
        flow.collect(TeacherProfileByIdCollector(collector))
    }
}
