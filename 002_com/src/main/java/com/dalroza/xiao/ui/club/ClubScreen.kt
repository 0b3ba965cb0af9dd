/*
 * Shows the club screen from ClubViewModel's club manager and activity manager. It lists the
 * clubs, pending applications with approve and reject buttons, a found button per club type not
 * yet present, competition registrations and recent results. A single integer decides which of two
 * dialogs is open. Each dialog keeps its own selected index and calls the view model once before
 * closing.
 */
package com.dalroza.xiao.ui.club

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.dalroza.xiao.domain.club.ClubType
import com.dalroza.xiao.domain.clubactivity.ActivityKind
import com.dalroza.xiao.ui.components.ModuleScreenFrame

/** 兴趣小组：社团列表、创办、学生申请、计划活动与比赛报名两个对话框、比赛记录。 */
@Composable
fun ClubScreen(viewModel: ClubViewModel = hiltViewModel()) {
    val state by viewModel.clubManager.state.collectAsState()
    val activity by viewModel.clubActivityManager.state.collectAsState()
    val message by viewModel.message.collectAsState()
    // 0 means no dialog, 1 the activity planner and 2 competition registration; both dialogs set
    // it back to 0 on dismiss.
    var dialog by remember { mutableStateOf(0) }
    ModuleScreenFrame("兴趣小组") {
        Text("社团 ${state.clubs.size}/${viewModel.clubManager.maxClubs} 个")
        message?.let { Text(it, color = Color(0xFFB8860B)) }
        state.clubs.forEach { Text("${it.type.icon} ${it.name} · ${it.members} 人 · 活跃度 ${it.activityLevel} · 获奖 ${it.achievements}") }
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // Both dialog buttons are disabled when there are no clubs, so the planner never opens
            // on an empty club list.
            Button(onClick = { dialog = 1 }, enabled = state.clubs.isNotEmpty()) { Text("计划活动") }
            Button(onClick = { dialog = 2 }, enabled = state.clubs.isNotEmpty()) { Text("比赛报名") }
        }
        state.applications.forEach { app ->
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                Text("申请：${app.proposedName} ${app.initialMembers} 人")
                TextButton(onClick = { viewModel.decide(app.id, true) }) { Text("批准") }
                TextButton(onClick = { viewModel.decide(app.id, false) }) { Text("拒绝") }
            }
        }
        Text("创办社团")
        // Only club types with no existing club are offered for founding.
        ClubType.entries.filter { t -> state.clubs.none { it.type == t } }.forEach { t ->
            Button(onClick = { viewModel.found(t) }) { Text("创办${t.displayName} · 月费 ${t.monthlyCostWan} 万") }
        }
        activity.registrations.forEach { r ->
            val c = viewModel.clubActivityManager.availableCompetitions().first { it.id == r.competitionId }
            Text("已报名：${c.name}（${r.year}年${c.month}月）", color = Color.Gray)
        }
        // Reverses the result list and keeps the first ten, so the last ten entries appear
        // last-first.
        activity.results.asReversed().take(10).forEach { Text(it, color = Color.Gray) }
    }
    when (dialog) {
        1 -> PlanActivityDialog(viewModel) { dialog = 0 }
        2 -> RegistrationDialog(viewModel) { dialog = 0 }
    }
}

@Composable
private fun PlanActivityDialog(viewModel: ClubViewModel, onDismiss: () -> Unit) {
    // Reads the club list once here instead of collecting it as a flow.
    val clubs = viewModel.clubManager.clubs.value
    val selected = remember { mutableIntStateOf(0) }
    // The item renderer is rebuilt only when the club list changes. It shares the selected index
    // with the buttons below.
    val item = remember(clubs) { PlanActivityClubItem(clubs, selected) }
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text("计划活动") },
        text = {
            LazyRow(horizontalArrangement = Arrangement.spacedBy(6.dp)) { items(clubs.size) { idx -> with(item) { invoke(idx) } } }
        },
        confirmButton = {
            Row {
                // Each activity kind is its own confirm button. A tap plans that kind for the
                // selected club and closes the dialog.
                ActivityKind.entries.forEach { kind ->
                    TextButton(onClick = { viewModel.planActivity(clubs[selected.intValue].id, kind); onDismiss() }) { Text("${kind.displayName} ${kind.costWan}万") }
                }
            }
        },
    )
}

@Composable
private fun RegistrationDialog(viewModel: ClubViewModel, onDismiss: () -> Unit) {
    val competitions = viewModel.clubActivityManager.availableCompetitions()
    val selected = remember { mutableIntStateOf(0) }
    // Remembered without a key, so the renderer keeps the competition list from the dialog's first
    // composition.
    val item = remember { CompetitionRegistrationItem(competitions, selected) }
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text("比赛报名") },
        text = {
            LazyColumn(Modifier.heightIn(max = 360.dp)) { items(competitions.size) { idx -> with(item) { invoke(idx) } } }
        },
        confirmButton = { TextButton(onClick = { viewModel.register(competitions[selected.intValue]); onDismiss() }) { Text("报名") } },
        dismissButton = { TextButton(onClick = onDismiss) { Text("取消") } },
    )
}
