/*
 * Callback that asks the view model to raise one zone's quality, passing the zone's id.
 */
package com.dalroza.xiao.ui.district

import com.dalroza.xiao.domain.expansion.CampusZone

internal class UpgradeZoneAction(
    private val viewModel: DistrictViewModel,
    private val zone: CampusZone,
) : () -> Unit {
    override fun invoke() {
        viewModel.upgradeZoneQuality(zone.id)
    }
}
