/*
 * Turns cancelling one zone's construction into a no-argument callback that passes the zone's id
 * to the view model.
 */
package com.dalroza.xiao.ui.district

import com.dalroza.xiao.domain.expansion.CampusZone

internal class CancelConstructionAction(
    private val viewModel: DistrictViewModel,
    private val zone: CampusZone,
) : () -> Unit {
    override fun invoke() {
        viewModel.cancelConstruction(zone.id)
    }
}
