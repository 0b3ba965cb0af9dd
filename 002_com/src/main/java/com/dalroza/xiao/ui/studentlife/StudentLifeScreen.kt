/*
 * Draws the student life screen from StudentLifeViewModel. StudentLifeScreen filters out resolved
 * issues and hands that list, a remembered tab index and the collected state to StudentLifeBody.
 * LogisticsDesk shows a facility card for each life aspect that has a facility, then programs and
 * current issues. ComplaintDesk lists open complaints with act and resolve buttons. The facility
 * card is a composable lambda run by hand: LogisticsDesk builds a FacilityCardRestart holding the
 * card's arguments and invokes it. That calls facilityCardRecompose, which invokes facilityCard
 * through ComposableLambda with the current composer and change flags.
 */
package com.dalroza.xiao.ui.studentlife

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.TabPosition
import androidx.compose.material3.TabRowDefaults
import androidx.compose.material3.TabRowDefaults.tabIndicatorOffset
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.dalroza.xiao.domain.studentlife.LifeAspect
import com.dalroza.xiao.domain.studentlife.LifeFacility
import com.dalroza.xiao.domain.studentlife.LifeIssue
import com.dalroza.xiao.domain.studentlife.LifeSatisfactionScore
import com.dalroza.xiao.domain.studentlife.StudentLifeState
import com.dalroza.xiao.ui.components.PixelButton
import com.dalroza.xiao.ui.components.PixelButtonStyle
import com.dalroza.xiao.ui.components.PixelHardPanel
import com.dalroza.xiaozhang.ui.studentlife.ExpandCapacityAction
import com.dalroza.xiaozhang.ui.studentlife.FacilitiesItem
import com.dalroza.xiaozhang.ui.studentlife.IssuesItem
import com.dalroza.xiaozhang.ui.studentlife.ItemsContentTypeAt
import com.dalroza.xiaozhang.ui.studentlife.ItemsDefaultContentType
import com.dalroza.xiaozhang.ui.studentlife.ItemsKeyAt
import com.dalroza.xiaozhang.ui.studentlife.ProgramsItem
import com.dalroza.xiaozhang.ui.studentlife.RepairFacilityAction
import com.dalroza.xiaozhang.ui.studentlife.UpgradeFacilityAction
import com.dalroza.xiaozhang.ui.studentlife.bottomSpacerItem
import com.dalroza.xiaozhang.ui.studentlife.currentIssuesHeader
import com.dalroza.xiaozhang.ui.studentlife.featuredProjectsHeader
import com.dalroza.xiaozhang.ui.studentlife.repairButtonContent
import com.dalroza.xiaozhang.ui.theme.PanelInk
import com.dalroza.xiaozhang.ui.theme.PanelMuted

/** 学生生活：后勤与诉求两栏。 */
@Composable
fun StudentLifeScreen(viewModel: StudentLifeViewModel = hiltViewModel()) {
    val state = viewModel.state.collectAsState()
    // Filtered again on every recomposition, so both desks see the same unresolved list for a
    // given state.
    val openIssues = state.value.issues.filter { !it.resolved }
    // Tab index kept in composition; it returns to the first tab when the screen leaves
    // composition.
    val tabState = remember { mutableIntStateOf(0) }
    Box(Modifier.fillMaxSize()) { StudentLifeBody(viewModel, openIssues, tabState, state) }
}

@Composable
internal fun TabIndicator(tabState: MutableIntState, tabPositions: List<TabPosition>) {
    // The index must be within tabPositions, because the indicator is placed at that tab's
    // position.
    TabRowDefaults.SecondaryIndicator(Modifier.tabIndicatorOffset(tabPositions[tabState.intValue]))
}

@Composable
private fun MessageLine(viewModel: StudentLifeViewModel) {
    // Draws nothing while message is null; tapping the line clears it.
    val message = viewModel.message.collectAsState().value ?: return
    Text("$message  ×", color = PanelInk, modifier = Modifier.fillMaxWidth().background(Color(0xFFFFE7B3)).clickable { viewModel.consumeMessage() }.padding(8.dp))
}

/** 后勤：全部升级/维修、每个生活板块的设施卡、特色项目与当前问题。 */
@Suppress("UNCHECKED_CAST")
@Composable
internal fun LogisticsDesk(state: StudentLifeState, viewModel: StudentLifeViewModel) {
    // Updated to the latest state on each recomposition; the facility, program and issue items are
    // handed this holder rather than the snapshot.
    val holder = rememberUpdatedState(state)
    // Read only for the cash line inside each facility card.
    val cash = viewModel.cash.collectAsState().value
    LazyColumn(Modifier.fillMaxSize().padding(12.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        item { FacilitiesItem(viewModel, holder) }
        item { MessageLine(viewModel) }
        // Only aspects that have a facility get a card, in declaration order; getValue below
        // relies on this filter.
        val aspects = LifeAspect.entries.filter { state.facilities[it] != null }
        // Key and content type come from helper objects indexed into aspects; the cast lets the
        // key helper stand as the (Int) -> Any key lambda.
        items(aspects.size, ItemsKeyAt({ it }, aspects) as (Int) -> Any, ItemsContentTypeAt(ItemsDefaultContentType, aspects)) { i ->
            val aspect = aspects[i]
            val facility = state.facilities.getValue(aspect)
            // The handle button acts on the first unresolved issue for this aspect; with none, the
            // button does nothing.
            val issue = state.issues.firstOrNull { it.aspect == aspect && !it.resolved }
            // Cash is shown to one decimal, so 12.345 appears as 12.3.
            val content: @Composable () -> Unit = { Text("现金 ${"%.1f".format(cash)} 万", color = PanelMuted, fontSize = 11.sp) }
            // Colours go in as Long from Color.value, and facilityCard turns them back with
            // toULong, so the bits round-trip unchanged. The content is cast to the
            // Function2<Composer, Int, Unit> shape FacilityCardRestart takes. The change and
            // default flags start at 0, and invoking with currentComposer draws the card inside
            // this item.
            @Suppress("UNCHECKED_CAST")
            FacilityCardRestart(
                facility, state.scoreOf(aspect), facility.specialPrograms, viewModel.canUpgradeFacility(aspect),
                Color(0xFF2E7D5B).value.toLong(), Color(0xFFF3E6C8).value.toLong(),
                UpgradeFacilityAction(viewModel, aspect), RepairFacilityAction(viewModel, aspect), ExpandCapacityAction(viewModel, aspect),
                { issue?.let { viewModel.actOnComplaint(it) } },
                content as Function2<Composer, Int, Unit>, 0, 0
            ).invoke(currentComposer, 0)
        }
        // Section headers and the bottom spacer are prebuilt item contents.
        item(content = featuredProjectsHeader)
        item { ProgramsItem(viewModel, holder) }
        item(content = currentIssuesHeader)
        item { IssuesItem(viewModel, holder) }
        item(content = bottomSpacerItem)
    }
}

/**
 * The card shows a title with the aspect icon, quality and whole-number satisfaction, then a stats
 * line, the caller's content and four buttons. Upgrade is enabled only by the caller's flag and
 * repair only while maintenance is below 100; expand and handle are always enabled.
 */
private val facilityCard: @Composable (LifeFacility, LifeSatisfactionScore, List<*>, Boolean, Long, Long, () -> Unit, () -> Unit, () -> Unit, () -> Unit, @Composable () -> Unit) -> Unit =
    { facility, score, items, enabled, accent, panel, onUpgrade, onRepair, onExpand, onHandle, content ->
        Column(Modifier.fillMaxWidth().background(Color(panel.toULong())).padding(10.dp)) {
            Text(
                "${facility.aspect.icon} ${facility.aspect.displayName} · ${facility.quality.displayName} · 满意度 ${score.score.toInt()}",
                color = Color(accent.toULong()), fontWeight = FontWeight.Bold
            )
            // The project tail is added only for a non-empty list, joined with 、, for example 维护
            // 80% · 负荷 30/50 · 员工 3 · 项目 A、B.
            Text(
                "维护 ${facility.maintenanceLevel.toInt()}% · 负荷 ${facility.currentLoad}/${facility.capacity} · 员工 ${facility.staffCount}" +
                    if (items.isEmpty()) "" else " · 项目 ${items.joinToString("、")}",
                color = PanelInk, fontSize = 12.sp
            )
            content()
            Row(horizontalArrangement = Arrangement.spacedBy(4.dp)) {
                OutlinedButton(onUpgrade, enabled = enabled) { Text("升级", fontSize = 12.sp) }
                OutlinedButton(onRepair, enabled = facility.maintenanceLevel < 100f, content = repairButtonContent)
                OutlinedButton(onExpand) { Text("扩容+20", fontSize = 12.sp) }
                OutlinedButton(onHandle) { Text("处理", fontSize = 12.sp) }
            }
        }
    }

/** Runs the facility card with the restart scope's composer; [changed] and [defaults] are its two change-flag words. */
fun facilityCardRecompose(
    facility: LifeFacility, score: LifeSatisfactionScore, items: List<*>, enabled: Boolean, accentColor: Long, panelColor: Long,
    onUpgrade: () -> Unit, onRepair: () -> Unit, onExpand: () -> Unit, onHandle: () -> Unit,
    content: Function2<Composer, Int, Unit>, changed: Int, defaults: Int, composer: Composer, force: Int,
): Any? = (facilityCard as ComposableLambda).invoke(
    facility, score, items, enabled, accentColor, panelColor, onUpgrade, onRepair, onExpand, onHandle, content,
    composer, changed or force or 1, defaults
)

/** 诉求：满意度与未结案数、每件投诉的处理与结案；没有投诉时回到后勤。 */
@Suppress("UNCHECKED_CAST")
@Composable
internal fun ComplaintDesk(state: StudentLifeState, openIssues: List<LifeIssue>, viewModel: StudentLifeViewModel, openLogistics: () -> Unit) {
    LazyColumn(Modifier.fillMaxSize().padding(12.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        item { ComplaintDeskSummaryItem(state, openIssues) }
        item { MessageLine(viewModel) }
        // With no open issues a single item offers the way back to logistics.
        if (openIssues.isEmpty()) {
            item { ComplaintDeskEmptyItem(openLogistics) }
        } else {
            // Rows are keyed by issue id, so a closed issue's row drops out without disturbing the
            // others; every row shares one null content type.
            items(openIssues.size, ComplaintDeskItemKey({ (it as LifeIssue).id }, openIssues) as (Int) -> Any, ComplaintDeskItemContentType(ComplaintDeskNullContentType, openIssues)) {
                ComplaintDeskIssueItem(openIssues, it, viewModel)
            }
        }
    }
}

/**
 * The action button shows the required action and its cost in 万; the second button asks for the
 * resolve check.
 */
@Composable
internal fun ComplaintCaseCard(issue: LifeIssue, onAct: () -> Unit, onResolve: () -> Unit) {
    PixelHardPanel {
        Text("${issue.title} · ${issue.severity.displayName}", color = PanelInk, fontWeight = FontWeight.Bold)
        Text(issue.description, color = PanelMuted, fontSize = 12.sp)
        Text(issue.requiredHint, color = PanelMuted, fontSize = 12.sp)
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // Both buttons take weight 1f, so they split the row evenly.
            PixelButton("${issue.requiredAction.displayName} ${issue.requiredAction.costWan}万", onAct, Modifier.weight(1f), PixelButtonStyle.PRIMARY, height = 40.dp)
            PixelButton("检查结案", onResolve, Modifier.weight(1f), PixelButtonStyle.SECONDARY, height = 40.dp)
        }
    }
}
