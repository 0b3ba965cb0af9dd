/*
 * Shows the teacher view model's hiring state: a header with cash, staff count and talent-pool
 * size, one chip per recruitment channel, any error, and candidates three to a row. Entering the
 * screen calls openHiring, and tapping a chip calls selectChannel. While the view model exposes an
 * unlock prompt, a confirmation dialog sits over the list. Every shown value comes from the view
 * model's flows, so the screen changes only through its methods.
 */
package com.dalroza.xiao.ui.hiring

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.FilterChip
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.dalroza.xiao.ui.teacher.RecruitmentChannel
import com.dalroza.xiao.ui.teacher.TeacherViewModel

/**
 * 招聘：选择招聘渠道（未开通的先付费开通），候选人每行三张卡，聘用后扣除猎头费、教师加入团队。
 */
@Composable
fun HiringScreen(onNavigate: (Int) -> Unit, viewModel: TeacherViewModel = hiltViewModel()) {
    val school by viewModel.school.collectAsState()
    val teachers by viewModel.teachers.collectAsState()
    val selectedChannel by viewModel.selectedChannel.collectAsState()
    val showHire by viewModel.showHireDialog.collectAsState()
    val candidates by viewModel.candidates.collectAsState()
    val error by viewModel.errorMessage.collectAsState()
    val prompt by viewModel.channelUnlockPrompt.collectAsState()
    // 重读人才池，以便渠道的开通状态在重组时跟上。
    val devState by viewModel.devState.collectAsState()
    // Three cards per row, so seven candidates become rows of 3, 3 and 1.
    val rows = candidates.chunked(3)

    // Keyed on Unit, so it runs when the screen enters composition, not on each recomposition.
    LaunchedEffect(Unit) { viewModel.openHiring() }

    LazyColumn(
        Modifier.fillMaxSize().background(Color(0xFF0B1724)).padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        item {
            Column {
                Text("招聘教师", color = Color.White, fontSize = 20.sp, fontWeight = FontWeight.Bold)
                // Before the school loads, cash shows 0.0 and the teacher cap shows 0, as in "教师
                // 5/0".
                Text(
                    "资金 ${"%.1f".format(school?.cash ?: 0.0)}万 · 教师 ${teachers.size}/${school?.maxTeachers ?: 0} · 人才池 ${devState.talentPool.size}人",
                    color = Color(0xFFB8C7D6), fontSize = 12.sp,
                )
            }
        }
        item {
            Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                RecruitmentChannel.entries.forEach { channel ->
                    val unlocked = channel.name in devState.unlockedChannels.map { it.name }
                    // A chip is highlighted only while the candidate panel is open and its channel
                    // is the selected one. A locked channel shows its opening cost, so a cost of
                    // 5.0 reads "（5万开通）".
                    FilterChip(
                        selected = showHire && selectedChannel == channel,
                        onClick = { viewModel.selectChannel(channel) },
                        label = { Text(if (unlocked) channel.displayName else "${channel.displayName}（${"%.0f".format(channel.cost)}万开通）", fontSize = 12.sp) },
                    )
                }
            }
        }
        error?.let { msg ->
            item {
                // Tapping the error clears it through the view model.
                Text(
                    msg,
                    color = Color(0xFFE08A8A),
                    fontSize = 13.sp,
                    modifier = Modifier.fillMaxWidth().background(Color(0xFF2A1620)).clickable { viewModel.clearError() }.padding(8.dp),
                )
            }
        }
        if (showHire) {
            // With no rows this placeholder shows, and items(0) below adds nothing.
            if (rows.isEmpty()) item { Text("该渠道本年度暂无候选人", color = Color(0xFF8FA6BB), fontSize = 13.sp) }
            // Each lazy item receives its row index into rows.
            items(rows.size) { HiringRowContent(rows, viewModel)(this, it) }
        } else {
            item { Text("选择一个招聘渠道查看候选人", color = Color(0xFF8FA6BB), fontSize = 13.sp) }
        }
        item {
            // Tab 48 is the one TAB_TITLES names 教师团队.
            OutlinedButton(onClick = { onNavigate(48) }) { Text("查看教师团队") }
        }
    }

    // An outside tap and the cancel button both call dismissUnlockPrompt; only the confirm button
    // calls confirmUnlock.
    prompt?.let { p ->
        AlertDialog(
            onDismissRequest = viewModel::dismissUnlockPrompt,
            title = { Text("开通${p.channel.displayName}") },
            text = { Text("花费${"%.0f".format(p.channel.cost)}万开通后，可从该渠道聘请本年度人才池中的候选人。") },
            confirmButton = { TextButton(onClick = viewModel::confirmUnlock) { Text("开通") } },
            dismissButton = { TextButton(onClick = viewModel::dismissUnlockPrompt) { Text("取消") } },
        )
    }
}
