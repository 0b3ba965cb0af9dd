/*
 * Collects seasonal activity state and writes one chosen activity's summary into the view model's
 * shared state, changing only the three activity fields and keeping every other field from the
 * current value.
 */
package com.dalroza.xiao.ui.campus

import com.dalroza.xiao.domain.seasonal.ActivityPhase
import com.dalroza.xiao.domain.seasonal.SeasonalActivityState

import kotlinx.coroutines.flow.FlowCollector

/**
 * 校园视图模型的季节性活动收集器。
 *
 * 从准备中或进行中的活动里挑选一个（优先进行中的），将其类型名、阶段名与装饰进度
 * 投影到面向 UI 的字段上；没有这样的活动时使用空字符串与 0。
 */
internal class CampusActivityCollector(
    private val viewModel: CampusViewModel
) : FlowCollector<SeasonalActivityState> {
    override suspend fun emit(state: SeasonalActivityState) {
        val active = state.activities
            .filter { it.phase == ActivityPhase.PREPARING || it.phase == ActivityPhase.ACTIVE }
            .maxByOrNull { if (it.phase == ActivityPhase.ACTIVE) 1 else 0 }
        this.viewModel._state.value = this.viewModel._state.value.copy(
            activityTypeName = active?.type?.displayName ?: "",
            activityPhaseName = active?.phase?.displayName ?: "",
            activityDecorationProgress = active?.decorationProgress ?: 0
        )
    }
}
