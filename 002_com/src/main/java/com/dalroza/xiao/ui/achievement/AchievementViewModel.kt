/*
 * Merges achievement unlocks and milestone progress into one list of display rows: achievements
 * first, then milestones, each in enum declaration order.
 */
package com.dalroza.xiao.ui.achievement

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalroza.xiao.domain.achievement.Achievement
import com.dalroza.xiao.domain.achievement.AchievementManager
import com.dalroza.xiao.domain.milestone.Milestone
import com.dalroza.xiao.domain.milestone.MilestoneManager
import com.dalroza.xiao.domain.milestone.MilestoneState
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import javax.inject.Inject

/** 成就墙：成就与办学里程碑，已解锁与未解锁，连同解锁奖励（月结时由引擎发放）。 */
@HiltViewModel
class AchievementViewModel @Inject constructor(
    val achievementManager: AchievementManager,
    val milestoneManager: MilestoneManager,
) : ViewModel() {
    data class Row(val name: String, val description: String, val cashReward: Double, val reputationReward: Long, val unlocked: Boolean)

    /**
     * Started eagerly, with rows built from the current values, so the list is complete before any
     * collector subscribes; combine rebuilds every row whenever either source emits.
     */
    val rows: StateFlow<List<Row>> = combine(achievementManager.unlocked, milestoneManager.state, ::rowsOf)
        .stateIn(viewModelScope, SharingStarted.Eagerly, rowsOf(achievementManager.unlocked.value, milestoneManager.state.value))

    private fun rowsOf(unlocked: Map<String, Long>, milestones: MilestoneState): List<Row> =
        Achievement.entries.map { Row(it.displayName, it.description, it.reward.toDouble(), it.reward, it.name in unlocked) } +
            Milestone.entries.map { m -> Row(m.displayName, m.description, m.cashReward, m.reputationReward, milestones.reached.any { it.milestone == m }) }
}
