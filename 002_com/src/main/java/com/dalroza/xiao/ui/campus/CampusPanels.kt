/*
 * Builds the Compose content for the campus bottom sheets: the build menu, the panel for a
 * selected building, and the class roster with advisor picking. The build menu and the building
 * panel read a CampusUiState snapshot and report every tap through their callback parameters. The
 * roster instead collects three flows from CampusViewModel and calls it directly to open a class,
 * assign an advisor, or clear the message. All rows share MenuRow, and disabled rows are drawn
 * dimmer and ignore clicks.
 */
package com.dalroza.xiao.ui.campus

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dalroza.xiao.domain.model.FacilityType

@Composable
private fun SectionTitle(text: String) {
    // The top padding puts space between consecutive sections in the column.
    Text(text, color = Color(0xFFFFE082), fontWeight = FontWeight.Bold, fontSize = 14.sp, modifier = Modifier.padding(top = 8.dp, bottom = 4.dp))
}

@Composable
private fun MenuRow(title: String, detail: String, enabled: Boolean, onClick: () -> Unit) {
    // The background is applied before clickable and the inner padding, so the whole padded row
    // reacts to taps. A disabled row gets a fainter fill and gray text, and clickable(enabled =
    // false) stops onClick from running.
    Row(
        Modifier.fillMaxWidth().padding(vertical = 2.dp).background(if (enabled) Color(0x33FFFFFF) else Color(0x11FFFFFF))
            .clickable(enabled = enabled, onClick = onClick).padding(8.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
    ) {
        // The title turns gray along with the detail when the row is disabled.
        Text(title, color = if (enabled) Color.White else Color.Gray, fontSize = 13.sp)
        Text(detail, color = if (enabled) Color(0xFFB3E5FC) else Color.Gray, fontSize = 12.sp)
    }
}

/** 建造菜单：功能建筑、学院、地块，以及看广告立即完工。 */
@Composable
internal fun BuildMenuContent(
    state: CampusViewModel.CampusUiState,
    onStartFacility: (CampusBuildTypes.Spec) -> Unit,
    onStartCollege: (CampusBuildTypes.Spec) -> Unit,
    onStartTile: (CampusBuildTypes.TileKind) -> Unit,
    onAdInstaFinish: () -> Unit,
) {
    // Shows the number of facilities against maxFacilities, while every facility row below is
    // still enabled.
    SectionTitle("功能建筑（${state.facilities.size}/${state.maxFacilities}）")
    // Each row shows footprint, cost and build days, for example "3×2 · <cost> · 15天".
    CampusBuildTypes.facilitySpecs.forEach { spec ->
        MenuRow(spec.displayName, "${spec.w}×${spec.h} · ${CampusViewModel.formatWan(spec.costWan)} · ${spec.buildDays}天", true) { onStartFacility(spec) }
    }
    // Each college row explains why it is unavailable or shows its price.
    SectionTitle("学院")
    CampusBuildTypes.collegeSpecs.forEach { spec ->
        val c = spec.college!!
        // The first matching reason wins: founded, then under construction, then locked by level,
        // then not allowed for this school type. A college that is both level-locked and not
        // allowed shows only the level message.
        val detail = when {
            c in state.founded -> "已成立"
            c in state.constructingColleges -> "建设中"
            state.campusLevel < c.unlockLevel -> "校园 ${c.unlockLevel} 级解锁"
            c !in state.allowedColleges -> "本校类型不可开设"
            else -> "${CampusViewModel.formatWan(spec.costWan)} · ${spec.buildDays}天"
        }
        // Repeats the conditions of the when above, so a row is enabled exactly when its detail
        // reaches the else branch.
        val open = c !in state.founded && c !in state.constructingColleges && state.campusLevel >= c.unlockLevel && c in state.allowedColleges
        MenuRow(spec.displayName, detail, open) { onStartCollege(spec) }
    }
    // Tile rows are always enabled and show the price per cell.
    SectionTitle("地块")
    CampusBuildTypes.TileKind.entries.forEach { kind ->
        MenuRow(kind.displayName, "每格 ${CampusViewModel.formatWan(kind.costWan)}", true) { onStartTile(kind) }
    }
    // Counts placed buildings that still have days left; the ad button is disabled when the count
    // is 0.
    val constructing = state.placed.count { it.constructionDaysLeft > 0 }
    Button(onClick = onAdInstaFinish, enabled = constructing > 0, modifier = Modifier.fillMaxWidth().padding(top = 8.dp)) {
        Text("看广告立即完工（在建 $constructing 座）")
    }
}

/** 建筑面板：等级与施工、升级、相关页面入口、搬移与拆除。 */
@Composable
internal fun BuildingPanelContent(
    vm: CampusViewModel,
    building: CampusViewModel.CampusBuilding,
    state: CampusViewModel.CampusUiState,
    placed: CampusBuildTypes.PlacedBuilding?,
    onUpgradeFacility: () -> Unit,
    onUpgradeCampus: () -> Unit,
    onNavigateTeaching: () -> Unit,
    onNavigateResearch: () -> Unit,
    onNavigateStudentLife: () -> Unit,
    onNavigateAlumni: () -> Unit,
    onNavigateHiring: () -> Unit,
    onNavigateFacility: () -> Unit,
    onNavigateDiscipline: () -> Unit,
    onNavigateDistrict: () -> Unit,
    onNavigateGraduate: () -> Unit,
    onNavigateConference: () -> Unit,
    onNavigateInternational: () -> Unit,
    libraryChainSummary: String,
    onStartMovePlaced: () -> Unit,
    onRemovePlaced: () -> Unit,
) {
    // Either part of the building may be null; the title falls back to "建筑" when no spec is known.
    val spec = building.spec
    val facility = building.facility
    Text(spec?.displayName ?: "建筑", color = Color.White, fontWeight = FontWeight.Bold, fontSize = 16.sp)
    // Uses the facility's countdown first, then the placed record's, then 0. The level shown next
    // falls back the same way, ending at 1.
    val days = facility?.constructionDaysLeft ?: placed?.constructionDaysLeft ?: 0
    Text(
        if (days > 0) "施工中，还需 $days 天" else "等级 ${facility?.level ?: placed?.level ?: 1} · 运营中",
        color = Color(0xFFB3E5FC), fontSize = 13.sp,
    )
    if (facility != null) {
        // Upgrading needs finished construction and a level below MAX_FACILITY_LEVEL. The price
        // shown is base cost × current level, so base 20 at level 2 shows 40.
        Button(onClick = onUpgradeFacility, enabled = days == 0 && facility.level < CampusViewModel.MAX_FACILITY_LEVEL) {
            Text("升级 · ${CampusViewModel.formatWan(facility.type.baseCost * facility.level)}")
        }
    }
    // Adds shortcut buttons by facility type; facility types not listed here add none.
    when (facility?.type) {
        FacilityType.CLASSROOM, FacilityType.MULTIMEDIA_ROOM -> {
            OutlinedButton(onClick = onNavigateTeaching) { Text("教学管理", color = Color.White) }
            OutlinedButton(onClick = onNavigateDiscipline) { Text("学科建设", color = Color.White) }
        }
        // Only these three types show libraryChainSummary.
        FacilityType.LIBRARY, FacilityType.LABORATORY, FacilityType.COMPUTER_LAB -> {
            Text(libraryChainSummary, color = Color.White, fontSize = 12.sp)
            OutlinedButton(onClick = onNavigateResearch) { Text("科研", color = Color.White) }
            OutlinedButton(onClick = onNavigateConference) { Text("学术会议", color = Color.White) }
        }
        FacilityType.DORMITORY, FacilityType.CANTEEN, FacilityType.CLINIC, FacilityType.COUNSELING_ROOM, FacilityType.GARDEN ->
            OutlinedButton(onClick = onNavigateStudentLife) { Text("学生生活", color = Color.White) }
        FacilityType.SPORTS_FIELD, FacilityType.ART_STUDIO, FacilityType.AUDITORIUM ->
            OutlinedButton(onClick = onNavigateAlumni) { Text("校友", color = Color.White) }
        // A null type covers both a college building and a placed building with no matching
        // facility; only the college case gets buttons.
        null -> if (spec?.college != null) {
            OutlinedButton(onClick = onNavigateGraduate) { Text("研究生院", color = Color.White) }
            OutlinedButton(onClick = onNavigateInternational) { Text("国际交流", color = Color.White) }
        }
    }
    // These three shortcuts and the campus upgrade button appear for every building.
    Row(horizontalArrangement = Arrangement.spacedBy(4.dp)) {
        OutlinedButton(onClick = onNavigateFacility) { Text("设施", color = Color.White) }
        OutlinedButton(onClick = onNavigateHiring) { Text("招聘", color = Color.White) }
        OutlinedButton(onClick = onNavigateDistrict) { Text("校区", color = Color.White) }
    }
    Button(onClick = onUpgradeCampus) { Text("校园升级（当前 ${state.campusLevel} 级）") }
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        // Moving and demolishing need a placed record. The refund shown is half the spec cost, or
        // 0 when no spec is known, so a cost of 80 shows 40.
        Button(onClick = onStartMovePlaced, enabled = placed != null) { Text("搬移") }
        Button(onClick = onRemovePlaced, enabled = placed != null) {
            Text("拆除（返还 ${CampusViewModel.formatWan((spec?.costWan ?: 0.0) * 0.5)}）")
        }
    }
}

/** 班级名册与班主任任命。 */
@Composable
internal fun AppointmentPickers(viewModel: CampusViewModel) {
    // Each collectAsState recomposes the roster when its flow emits.
    val rows by viewModel.classRows.collectAsState()
    val picking by viewModel.pickingAdvisorClass.collectAsState()
    val message by viewModel.officerMessage.collectAsState()
    SectionTitle("班级名册")
    // Tapping the message calls consumeOfficerMessage.
    message?.let { Text(it, color = Color(0xFFA5D6A7), fontSize = 12.sp, modifier = Modifier.clickable { viewModel.consumeOfficerMessage() }) }
    // The empty hint and the loop below are both safe to run on an empty list; only the hint shows
    // then.
    if (rows.isEmpty()) Text("暂无班级", color = Color.Gray, fontSize = 12.sp)
    rows.forEach { row ->
        MenuRow("${row.className}（${row.studentCount}人）", "班主任：${row.advisorName ?: "未任命"}", true) {
            // Tapping the open class passes null, which closes it; tapping any other class opens
            // that one instead.
            viewModel.startPickAdvisor(if (picking == row.classId) null else row.classId)
        }
        // Only one class is open at a time, since picking holds a single class id.
        if (picking == row.classId) {
            Column(Modifier.padding(start = 16.dp)) {
                // The roster names are joined with "、" into one line.
                Text(viewModel.classRoster(row.classId).joinToString("、") { it.name }, color = Color.LightGray, fontSize = 11.sp)
                // Each candidate row assigns that teacher to the open class when tapped.
                viewModel.advisorCandidates().forEach { t ->
                    MenuRow(t.name, "管理 ${t.management}", true) { viewModel.assignAdvisor(row.classId, t.id) }
                }
            }
        }
    }
}
