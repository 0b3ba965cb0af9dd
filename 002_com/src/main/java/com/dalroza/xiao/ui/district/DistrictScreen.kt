/*
 * Shows the campus expansion module as one dark lazy list. It has a header with the school summary
 * and zone counts, a dismissable message, zones under construction, completed zones, buildable
 * zone types, partner commissions and expansion events. Expansion state and messages come from
 * DistrictViewModel, and commissions come from a separate CommissionViewModel. Card composables
 * below turn zone, commission and event data into DetailCard rows whose buttons call back into
 * those ViewModels.
 */
package com.dalroza.xiao.ui.district

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.dalroza.xiao.domain.expansion.CampusZone
import com.dalroza.xiao.domain.expansion.CampusZoneType
import com.dalroza.xiao.domain.expansion.ExpansionEvent
import com.dalroza.xiao.ui.components.DetailCard
import com.dalroza.xiao.ui.components.GameTips
import com.dalroza.xiao.ui.components.SchoolSummaryLine

/** 校区扩建：在建分区、已建分区、可开工分区、扩建动态与企业委托。 */
@Composable
fun DistrictScreen(viewModel: DistrictViewModel = hiltViewModel(), commissions: CommissionViewModel = hiltViewModel()) {
    val schoolState = viewModel.school.collectAsState()
    val expansion by viewModel.expansion.collectAsState()
    val message by viewModel.message.collectAsState()
    val commissionState by commissions.state.collectAsState()
    // These lists are read from the latest expansion state on each recomposition. events is a
    // reversed copy, so the last event shows first.
    val constructing = expansion.underConstruction
    val completed = expansion.completed
    val events = expansion.events.reversed()
    LazyColumn(
        Modifier.fillMaxSize().background(Color(0xFF0B1724)).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        item {
            Column {
                Text("校区扩建", color = Color.White, fontSize = 20.sp, fontWeight = FontWeight.Bold)
                SchoolSummaryLine(schoolState.value)
                Text(
                    "${expansion.campusLevel.displayName} · 分区 ${expansion.zones.size}/${expansion.campusLevel.maxZones} · 总容量 ${expansion.totalCapacity}",
                    color = Color(0xFFB8C7D6), fontSize = 12.sp,
                )
            }
        }
        message?.let { item { Text("$it  ×", color = Color(0xFFFFE7B3), modifier = Modifier.clickable { viewModel.consumeMessage() }) } }
        item { Label("在建 (${constructing.size})", Color(0xFFFFB74D)) }
        // Constructing and completed zones are keyed by zone id, so rows keep their identity when
        // the lists change order.
        items(constructing.size, ItemKeyAt({ it.id }, constructing), ItemContentTypeAt(NullContentType, constructing)) { ConstructionZoneItem(constructing, viewModel)(this, it) }
        item { CompletedCountHeader(completed)(this) }
        items(completed.size, ItemKeyAt({ it.id }, completed), ItemContentTypeAt(NullContentType, completed)) { CompletedZoneItem(completed, viewModel, schoolState)(this, it) }
        item { Label("可开工分区", Color(0xFF90CAF9)) }
        // One start card is shown for every CampusZoneType entry, whatever the current zone count
        // or cash.
        CampusZoneType.entries.forEach { type -> item { ZoneChoice(type) { viewModel.startConstruction(type) } } }
        item { Label("企业委托", Color(0xFF90CAF9)) }
        val offered = commissionState.commissions
        item { Text(GameTips.DISTRICT, color = Color(0xFF8FA6BB), fontSize = 12.sp) }
        offered.forEach { c ->
            item {
                DetailCard(
                    "${c.partnerName} · ${c.type.displayName}",
                    "报酬 ${c.type.rewardWan.toInt()} 万 · 声望 +${c.type.reputation} · " +
                        if (c.accepted) "剩余 ${c.remainingMonths} 月" else "${c.type.months} 个月，${c.offerExpiresIn} 月内有效",
                ) {
                    // Accept and decline appear only for offers not yet accepted. Accepted
                    // commissions show the remaining months and no buttons.
                    if (!c.accepted) {
                        Button("接受", true) { commissions.accept(c.id) }
                        Button("谢绝", true) { commissions.decline(c.id) }
                    }
                }
            }
        }
        item { Label("扩建动态", Color(0xFF90CAF9)) }
        // Events are keyed by their index in the reversed list, so a new event shifts the keys of
        // every older row.
        items(events.size, ItemKeyAt({ it }, events.indices.toList()), ItemContentTypeAt(NullContentType, events)) { ExpansionEventItem(events)(this, it) }
    }
}

/** 在建分区的点击：报告其施工进度。 */
internal class ZoneAction(private val viewModel: DistrictViewModel, private val zone: CampusZone) : () -> Unit {
    /**
     * Delegates to showZone with the zone's id, which lets the click be passed around as a plain
     * () -> Unit.
     */
    override fun invoke() = viewModel.showZone(zone.id)
}

@Composable
fun ConstructionZoneCard(zone: CampusZone, onClick: () -> Unit, onCancel: () -> Unit) {
    // The whole card is clickable for onClick, while the cancel button handles its own taps.
    Column(Modifier.clickable(onClick = onClick)) {
        DetailCard(
            "${zone.type.icon} ${zone.type.displayName} · ${zone.phase.displayName}",
            "进度 ${zone.phase.progressPercent.toInt()}% · 已施工 ${zone.monthsElapsed}/${zone.type.buildMonths} 月",
        ) { Button("取消施工", true, onCancel) }
    }
}

@Composable
fun CompletedZoneCard(zone: CampusZone, playerCash: Double, qualityUpgradeCost: Double, onRepair: () -> Unit, onUpgrade: () -> Unit) {
    DetailCard(
        "${zone.type.icon} ${zone.type.displayName} · 品质 ${zone.quality}/${com.dalroza.xiao.domain.expansion.CampusExpansionManager.MAX_QUALITY}",
        "容量 ${zone.capacity} · 状况 ${zone.condition.toInt()}% · 月维护 ${"%.2f".format(zone.monthlyMaintenance)} 万",
    ) {
        // Repair is enabled only while condition is below 100.
        Button("维修", zone.condition < 100f, onRepair)
        // Upgrade is enabled only when the cash passed in is at least the upgrade cost. The cost
        // is shown rounded down to whole units.
        Button("提质 ${qualityUpgradeCost.toInt()} 万", playerCash >= qualityUpgradeCost, onUpgrade)
    }
}

@Composable
fun EventRow(event: ExpansionEvent) {
    Text(
        "${event.year}年${event.month}月 ${event.title}：${event.message}",
        color = if (event.isPositive) Color(0xFF7ED8A0) else Color(0xFFE08A8A), fontSize = 12.sp,
    )
}

@Composable
private fun ZoneChoice(type: CampusZoneType, onStart: () -> Unit) {
    DetailCard("${type.icon} ${type.displayName}", "${type.description} · 容量 ${type.baseCapacity} · 工期 ${type.buildMonths} 月") {
        // Always enabled, so any cash or zone-count limit must be enforced by startConstruction.
        Button("开工 ${type.baseCostWan.toInt()} 万", true, onStart)
    }
}

@Composable
private fun Label(text: String, color: Color) {
    Text(text, color = color, fontWeight = FontWeight.Bold, fontSize = 14.sp, modifier = Modifier.padding(top = 8.dp))
}

@Composable
private fun Button(text: String, enabled: Boolean, onClick: () -> Unit) {
    // When disabled, clickable is turned off as well as greyed out, so the callback never fires.
    Text(
        text, color = if (enabled) Color.White else Color(0xFF9DB0C2), fontSize = 12.sp, fontWeight = FontWeight.Bold,
        modifier = Modifier.padding(start = 6.dp).background(if (enabled) Color(0xFF1E96C8) else Color(0xFF31465C))
            .clickable(enabled = enabled, onClick = onClick).padding(horizontal = 10.dp, vertical = 6.dp),
    )
}
