/*
 * Forwards each state's profile list downstream, sorted with SortedDevProfilesComparator.
 */
package com.dalroza.xiao.ui.teacher

import com.dalroza.xiao.domain.teacherdev.TeacherDevState
import com.dalroza.xiao.domain.teacherdev.TeacherProfile

import kotlinx.coroutines.flow.FlowCollector

class SortedTeacherProfilesCollector(
    private val collector: FlowCollector<List<TeacherProfile>>
) : FlowCollector<TeacherDevState> {
    override suspend fun emit(value: TeacherDevState) {
        // sortedWith returns a new list and is stable, so profiles that compare equal keep their
        // source order.
        collector.emit(value.teacherProfiles.sortedWith(SortedDevProfilesComparator()))
    }
}
