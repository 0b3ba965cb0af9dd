/*
 * Turns each incoming teacher-development state into one emission of a promotion-requirements map
 * downstream.
 */
package com.dalroza.xiao.ui.teacher

import com.dalroza.xiao.domain.teacherdev.PromotionRequirements
import com.dalroza.xiao.domain.teacherdev.TeacherDevState

import kotlinx.coroutines.flow.FlowCollector

class PromotionRequirementsCollector(
    private val collector: FlowCollector<Map<String, PromotionRequirements>>,
    private val viewModel: TeacherViewModel
) : FlowCollector<TeacherDevState> {
    // Each state change re-emits the manager's current requirements map
    override suspend fun emit(value: TeacherDevState) {
        // The state argument goes unused, and the map is read from the view model's manager each
        // time a state arrives.
        collector.emit(viewModel.teacherDevManager.getPromotionRequirementsMap())
    }
}
