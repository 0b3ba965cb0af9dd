/*
 * Re-emits each state's profile list as a map keyed by teacherId.
 */
package com.dalroza.xiao.ui.teacher

import com.dalroza.xiao.domain.teacherdev.TeacherDevState

import kotlinx.coroutines.flow.FlowCollector

class TeacherProfileByIdCollector(
    private val collector: FlowCollector<Map<String, com.dalroza.xiao.domain.teacherdev.TeacherProfile>>
) : FlowCollector<TeacherDevState> {
    override suspend fun emit(value: TeacherDevState) {
        // When two profiles share a teacherId, the later profile wins.
        collector.emit(value.teacherProfiles.associateBy { it.teacherId })
    }
}
