/*
 * Presents a flow of states as a flow of sorted profile lists, one list per state.
 */
package com.dalroza.xiao.ui.teacher

import com.dalroza.xiao.domain.teacherdev.TeacherDevState
import com.dalroza.xiao.domain.teacherdev.TeacherProfile

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SortedTeacherProfilesFlow(
    private val flow: Flow<TeacherDevState>
) : Flow<List<TeacherProfile>> {
    override suspend fun collect(collector: FlowCollector<List<TeacherProfile>>) {
        // Nothing is subscribed until this is called, and each call collects the source
        // separately.
        flow.collect(SortedTeacherProfilesCollector(collector))
    }
}
