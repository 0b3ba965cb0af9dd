/*
 * Lazy-list item that fills the header with the owned count, facility cap, total daily maintenance
 * and cash from the UI state.
 */
package com.dalroza.xiaozhang.ui.facility

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.dalroza.xiao.ui.facility.FacilityUiState

@Composable
internal fun LazyItemScope.FacilityHeaderItem(state: State<FacilityUiState>) {
    // ownedCount is the size of the facilities list, so every entry counts, whatever its
    // condition.
    FacilityHeader(
        ownedCount = state.value.facilities.size,
        maxFacilities = state.value.maxFacilities,
        totalDailyMaintenance = state.value.totalMaintenance,
        cash = state.value.cash
    )
}
