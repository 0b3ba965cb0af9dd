/*
 * Compose cards for the facility screen: a header with facility count, daily upkeep and cash; a
 * summary of active facility bonuses; a single bonus chip; and a card for each owned facility with
 * upgrade, repair and demolish buttons. The cards only display values and forward taps to the
 * callbacks they are given. The one calculation, the upgrade cost, decides only whether the
 * upgrade button is enabled.
 */
package com.dalroza.xiaozhang.ui.facility

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.dalroza.xiao.domain.model.Facility
import com.dalroza.xiao.domain.model.FacilityBonus
import com.dalroza.xiao.ui.campus.CampusViewModel

@Composable
internal fun FacilityHeader(ownedCount: Int, maxFacilities: Int, totalDailyMaintenance: Double, cash: Double) {
    Card(Modifier.fillMaxWidth()) {
        Column(Modifier.padding(12.dp)) {
            Text("设施管理", style = MaterialTheme.typography.titleLarge, fontWeight = FontWeight.Bold)
            // Upkeep keeps two decimals, so 1.5 shows as 1.50万; cash is formatted by
            // CampusViewModel.formatWan.
            Text("设施 $ownedCount / $maxFacilities · 维护 ${String.format("%.2f", totalDailyMaintenance)}万 · 现金 ${CampusViewModel.formatWan(cash)}")
        }
    }
}

@OptIn(ExperimentalLayoutApi::class)
@Composable
internal fun FacilityBonusSummaryCard(bonuses: FacilityBonus) {
    // Keeps only bonuses above zero and turns each fraction into a percent label, so a teaching
    // bonus of 0.125 becomes +12.5%.
    val active = listOf(
        Triple("教学", bonuses.teachingQualityBonus, Color(0xFF1E88E5)),
        Triple("科研", bonuses.researchBonus, Color(0xFF8E24AA)),
        Triple("招生", bonuses.enrollmentBonus, Color(0xFF43A047)),
    ).filter { it.second > 0f }.map { (label, v, c) -> Triple(label, "+${String.format("%.1f", v * 100)}%", c) }
    Card(Modifier.fillMaxWidth()) {
        Column(Modifier.padding(12.dp)) {
            Text("设施加成", fontWeight = FontWeight.Bold)
            // When no bonus is active, the empty hint sits above an empty FlowRow.
            if (active.isEmpty()) Text("暂无加成")
            FlowRow(horizontalArrangement = Arrangement.spacedBy(6.dp)) { BonusChips(active) }
        }
    }
}

@Composable
internal fun BonusChip(label: String, value: String, color: Color) {
    Text("$label $value", color = Color.White, modifier = Modifier.background(color).padding(horizontal = 8.dp, vertical = 4.dp))
}

@Composable
internal fun OwnedFacilityCard(facility: Facility, onUpgrade: () -> Unit, onRepair: () -> Unit, onDemolish: () -> Unit, cash: Double) {
    // The upgrade price grows with level: a base cost of 10 at level 2 costs 20.
    val upgradeCost = facility.type.baseCost * facility.level
    Card(Modifier.fillMaxWidth()) {
        Column(Modifier.padding(12.dp)) {
            Text("${facility.type.displayName} Lv.${facility.level}", fontWeight = FontWeight.Bold)
            // condition is truncated, so 87.9 shows as 87%; the construction note appears only
            // while days remain.
            Text("状态 ${facility.condition.toInt()}%" + if (facility.constructionDaysLeft > 0) " · 施工中 ${facility.constructionDaysLeft}天" else "")
            // condition is on a 0 to 100 scale and is divided by 100 to give the indicator's 0 to
            // 1 progress.
            LinearProgressIndicator(progress = { facility.condition / 100f }, modifier = Modifier.fillMaxWidth())
            Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                // Enabled only when cash covers the cost and the facility is below
                // CampusViewModel.MAX_FACILITY_LEVEL.
                OutlinedButton(onClick = onUpgrade, enabled = cash >= upgradeCost && facility.level < CampusViewModel.MAX_FACILITY_LEVEL) {
                    Text("升级 ${CampusViewModel.formatWan(upgradeCost)}")
                }
                // Repair is disabled once condition reaches 100.
                OutlinedButton(onClick = onRepair, enabled = facility.condition < 100f) { Text("维修") }
                // Demolish has no enabled condition and calls onDemolish on every tap.
                TextButton(onClick = onDemolish) { Text("拆除") }
            }
        }
    }
}
