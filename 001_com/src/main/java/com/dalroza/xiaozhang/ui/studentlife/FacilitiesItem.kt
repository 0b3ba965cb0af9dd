/*
 * Renders the header row of the facilities section in a lazy list: a bold title followed by two
 * bulk-action buttons. Each button's enabled flag is recomputed on every recomposition from the
 * current state value and from view model queries. Clicks call upgradeAllFacilities or
 * repairAllFacilities directly.
 */
package com.dalroza.xiaozhang.ui.studentlife

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Build
import androidx.compose.material.icons.filled.Upgrade
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.dalroza.xiao.domain.studentlife.LifeAspect
import com.dalroza.xiao.ui.studentlife.StudentLifeViewModel
import com.dalroza.xiao.domain.studentlife.StudentLifeState

@Composable
internal fun LazyItemScope.FacilitiesItem(
    viewModel: StudentLifeViewModel,
    state: State<StudentLifeState>
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            "生活设施",
            style = MaterialTheme.typography.titleMedium,
            fontWeight = FontWeight.Bold,
        )
        // Repair is offered when any facility's maintenanceLevel is below 100. For example, a
        // level of 99.5 enables the button, while every facility at exactly 100 disables it. With
        // an empty facilities map, any returns false and the button stays disabled.
        val hasRepair = state.value.facilities.values.any { it.maintenanceLevel < 100f }
        // Checks every LifeAspect entry, not only those present in the facilities map, and stops
        // at the first aspect the view model reports as upgradable.
        val hasUpgrade = LifeAspect.entries.any { aspect ->
            viewModel.canUpgradeFacility(aspect)
        }
        FilledTonalButton(
            onClick = { viewModel.upgradeAllFacilities() },
            enabled = hasUpgrade,
            contentPadding = PaddingValues(horizontal = 12.dp, vertical = 6.dp),
        ) {
            // The null content description means accessibility services announce only the button's
            // text label.
            Icon(Icons.Default.Upgrade, null, Modifier.size(16.dp))
            Spacer(Modifier.width(4.dp))
            Text("全部升级", fontSize = 12.sp)
        }
        Spacer(Modifier.width(8.dp))
        FilledTonalButton(
            onClick = { viewModel.repairAllFacilities() },
            enabled = hasRepair,
            contentPadding = PaddingValues(horizontal = 12.dp, vertical = 6.dp),
        ) {
            Icon(Icons.Default.Build, null, Modifier.size(16.dp))
            Spacer(Modifier.width(4.dp))
            Text("全部维修", fontSize = 12.sp)
        }
    }
}
