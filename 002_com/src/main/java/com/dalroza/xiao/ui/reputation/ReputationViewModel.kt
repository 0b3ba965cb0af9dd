/*
 * Passes the reputation manager's state through and derives display values from a state passed in,
 * so the screen computes them from the same snapshot it renders; totals 100, 120, 115 give a
 * latest value of 115 and a change of -5.
 */
package com.dalroza.xiao.ui.reputation

import androidx.lifecycle.ViewModel
import com.dalroza.xiao.domain.reputation.ReputationChange
import com.dalroza.xiao.domain.reputation.ReputationManager
import com.dalroza.xiao.domain.reputation.ReputationState
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.flow.StateFlow
import javax.inject.Inject

/** 声望：月末记下的声望与星级、环比、各维度构成与近期变化的来由。 */
@HiltViewModel
class ReputationViewModel @Inject constructor(
    val reputationManager: ReputationManager,
) : ViewModel() {
    /**
     * This is the manager's own flow, and the helpers below take a state argument instead of
     * reading it.
     */
    val state: StateFlow<ReputationState> = reputationManager.state

    /** 最近一次月末的声望, 还没有月末记录时为 null. */
    fun latestReputation(s: ReputationState): Long? = s.monthlyTotals.lastOrNull()

    /** 与上月相比的变化, 不足两个月时为 null. */
    fun monthOverMonth(s: ReputationState): Long? = s.monthlyTotals.takeLast(2).takeIf { it.size == 2 }?.let { it[1] - it[0] }

    fun starRating(reputation: Long): Float = reputationManager.starRating(reputation)

    /** 近期变化, 最新的在前. */
    fun recentChanges(s: ReputationState): List<ReputationChange> = s.history.asReversed().take(RECENT)

    companion object {
        // Caps recentChanges: with 30 history entries, only the latest 20 are returned, newest
        // first.
        const val RECENT = 20
    }
}
