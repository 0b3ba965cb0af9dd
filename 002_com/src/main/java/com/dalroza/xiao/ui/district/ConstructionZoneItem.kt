/*
 * Renders the under-construction card at one list index, with click and cancel callbacks bound to
 * that zone.
 */
package com.dalroza.xiao.ui.district

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.dalroza.xiao.domain.expansion.CampusZone

class ConstructionZoneItem(
    private val items: List<CampusZone>,
    private val viewModel: DistrictViewModel,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val zone = items[index]
        ConstructionZoneCard(
            zone = zone,
            onClick = remember(viewModel, zone) { ZoneAction(viewModel, zone) },
            onCancel = remember(viewModel, zone) { CancelConstructionAction(viewModel, zone) },
        )
    }
}
