/*
 * Callback that asks the view model to repair one zone, identified by its id.
 */
package com.dalroza.xiao.ui.district

import com.dalroza.xiao.domain.expansion.CampusZone

internal class RepairZoneAction(
    private val viewModel: DistrictViewModel,
    private val zone: CampusZone,
) : () -> Unit {
    override fun invoke() {
        viewModel.repairZone(zone.id)
    }
}
