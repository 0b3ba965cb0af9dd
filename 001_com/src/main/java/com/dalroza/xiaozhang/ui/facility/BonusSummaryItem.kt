/*
 * Lazy-list item that hands the current bonuses from the facility UI state to
 * FacilityBonusSummaryCard.
 */
package com.dalroza.xiaozhang.ui.facility

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.dalroza.xiao.ui.facility.FacilityUiState

// ---------------------------------------------------------------------------
// 加成汇总
// ---------------------------------------------------------------------------

@Composable
internal fun LazyItemScope.BonusSummaryItem(state: State<FacilityUiState>) {
    // Reading state.value here makes this item recompose whenever the state changes.
    FacilityBonusSummaryCard(bonuses = state.value.bonuses)
}
