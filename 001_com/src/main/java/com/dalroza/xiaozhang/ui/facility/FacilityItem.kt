/*
 * Lazy-list item that shows the facility at index as an owned-facility card and sends its upgrade,
 * repair and demolish actions to the view model by facility id.
 */
package com.dalroza.xiaozhang.ui.facility

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.dalroza.xiao.domain.model.Facility
import com.dalroza.xiao.ui.facility.FacilityUiState
import com.dalroza.xiao.ui.facility.FacilityViewModel

@Composable
internal fun LazyItemScope.FacilityItem(
    facilities: List<Facility>,
    index: Int,
    viewModel: FacilityViewModel,
    state: State<FacilityUiState>
) {
    // index must lie within facilities, or this access throws IndexOutOfBoundsException.
    val facility = facilities[index]
    // Each callback captures this facility's id, so an action targets that facility even if list
    // positions change.
    OwnedFacilityCard(
        facility = facility,
        onUpgrade = { viewModel.upgradeFacility(facility.id) },
        onRepair = { viewModel.repairFacility(facility.id) },
        onDemolish = { viewModel.demolishFacility(facility.id) },
        cash = state.value.cash
    )
}
