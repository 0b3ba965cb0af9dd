/*
 * Exposes a cold flow of promotion-requirement maps derived from a flow of teacher-development
 * states, and nothing runs until it is collected.
 */
package com.dalroza.xiao.ui.teacher

import com.dalroza.xiao.domain.teacherdev.PromotionRequirements
import com.dalroza.xiao.domain.teacherdev.TeacherDevState

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PromotionRequirementsFlow(
    private val flow: Flow<TeacherDevState>,
    private val viewModel: TeacherViewModel
) : Flow<Map<String, PromotionRequirements>> {
    override suspend fun collect(collector: FlowCollector<Map<String, PromotionRequirements>>) {
        // Every collect subscribes to the source again, which gives one map per source state.
        flow.collect(PromotionRequirementsCollector(collector, viewModel))
    }
}
