/*
 * Full-width repair-all button: it recomputes from state which facilities fall below the repair
 * threshold and sums their repair cost. The button is enabled only when cash covers that total.
 */
package com.dalroza.xiaozhang.ui.facility

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import com.dalroza.xiao.ui.facility.FacilityUiState
import com.dalroza.xiao.ui.facility.FacilityViewModel

@Composable
internal fun LazyItemScope.RepairAllButtonItem(
    viewModel: FacilityViewModel,
    state: State<FacilityUiState>,
    needRepairCount: Int
) {
    // The label's count comes from the caller's needRepairCount, while the cost comes from this
    // filter, so both must use the same threshold to agree.
    val needRepairFacilities = state.value.facilities.filter { it.condition < FacilityViewModel.REPAIR_THRESHOLD }
    // Each facility costs twice its base maintenance; for example, base values 1.5 and 3.0 give
    // 3.0 + 6.0 = 9.0.
    val totalRepairCost = needRepairFacilities.sumOf { it.type.baseMaintenance * 2 }
    // When nothing needs repair the total is 0, so the button stays enabled for any non-negative
    // cash.
    val canAffordRepair = state.value.cash >= totalRepairCost
    Button(
        onClick = { viewModel.repairAllFacilities() },
        modifier = Modifier.fillMaxWidth(),
        enabled = canAffordRepair,
        colors = ButtonDefaults.buttonColors(
            containerColor = MaterialTheme.colorScheme.primary
        )
    ) {
        RepairAllLabel(
            needRepairCount = needRepairCount,
            totalRepairCost = totalRepairCost
        )
    }
}
