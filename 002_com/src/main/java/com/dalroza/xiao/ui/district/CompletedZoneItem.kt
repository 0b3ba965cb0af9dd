/*
 * Renders the completed-zone card at one list index, giving it the player's cash, the zone's
 * upgrade cost from the view model, and repair and upgrade callbacks bound to that zone.
 */
package com.dalroza.xiao.ui.district

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import com.dalroza.xiao.domain.expansion.CampusZone
import com.dalroza.xiao.domain.model.School

class CompletedZoneItem(
    private val items: List<CampusZone>,
    private val viewModel: DistrictViewModel,
    private val schoolState: State<School?>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val zone = items[index]
        // Reading the State value here makes the card recompose when the school changes, and with
        // no school loaded, cash falls back to 0.0.
        val school = schoolState.value
        CompletedZoneCard(
            zone = zone,
            playerCash = school?.cash ?: 0.0,
            qualityUpgradeCost = viewModel.getUpgradeQualityCost(zone.id),
            onRepair = remember(viewModel, zone) { RepairZoneAction(viewModel, zone) },
            onUpgrade = remember(viewModel, zone) { UpgradeZoneAction(viewModel, zone) },
        )
    }
}
