/*
 * Draws the semester timetable screen: TimetableScreen reads the view model's UI state, hands the
 * grid area to TimetableContent, and opens SubjectSettingsDialog while the state's
 * showSubjectSettings flag is set. TimetableGrid lays out a fixed eight-period grid for each day
 * of a WeeklyTimetable, tints each cell through getSubjectColor, and reports taps as a day plus a
 * zero-based period index. The dialog holds no state of its own: it renders the hours map and
 * error it is given and forwards every adjust, save, reset or dismiss to view-model callbacks, so
 * its numbers change only after the view model publishes new state.
 */
package com.dalroza.xiao.ui.timetable

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AssistChip
import androidx.compose.material3.AssistChipDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.Divider
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.hilt.navigation.compose.hiltViewModel

import com.dalroza.xiao.domain.model.Subject
import com.dalroza.xiao.domain.timetable.WeeklyTimetable
import com.dalroza.xiao.ui.components.LegacyPageHeader
import com.dalroza.xiao.ui.components.PixelGameBackground

/**
 * 学期课表界面
 */
@Composable
fun TimetableScreen(
    viewModel: TimetableViewModel = hiltViewModel()
) {
    // Delegated read of the state flow, so the screen recomposes when showSubjectSettings or the
    // dialog's hours and error change.
    val state by viewModel.uiState.collectAsState()

    PixelGameBackground {
        Column(Modifier.fillMaxSize()) {
            LegacyPageHeader("学期课表")

            Scaffold(containerColor = Color.Transparent) {
                // The content receives the Scaffold's padding and a separately collected State
                // holder, not the unwrapped snapshot above, so it reads the current value through
                // that holder.
                TimetableContent(it, viewModel.uiState.collectAsState(), viewModel)
            }

            // Although it sits in the same Column after the Scaffold, a Dialog opens in its own
            // window over the screen and takes no space in this layout.
            if (state.showSubjectSettings) {
                // Method references keep the dialog unaware of the view model: each button or edit
                // maps directly onto one view-model action.
                SubjectSettingsDialog(
                    hours = state.currentSubjectHours,
                    error = state.subjectSettingsError,
                    onDismiss = viewModel::closeSubjectSettings,
                    onAdjust = viewModel::adjustSubjectHours,
                    onSave = viewModel::saveSubjectHours,
                    onReset = viewModel::resetSubjectHours
                )
            }
        }
    }
}

/**
 * 课表网格
 *
 * @param timetable 当前课表
 * @param selectedSlot 当前选中的格子位置
 * @param onSlotClick 点击格子的回调
 */
@Composable
internal fun TimetableGrid(
    timetable: WeeklyTimetable,
    selectedSlot: SlotPosition? = null,
    onSlotClick: (dayOfWeek: Int, periodIndex: Int) -> Unit = { _, _ -> }
) {
    // The eight labels match the fixed 0 until 8 row loop below, which indexes this list directly,
    // so raising the period count without adding labels throws an index-out-of-bounds error.
    val periodLabels = listOf("第1节", "第2节", "第3节", "第4节", "第5节", "第6节", "第7节", "第8节")
    // Despite its name, cellSize only sets the width of each day column; heights come from
    // smallHeight for the header and cellHeight for data rows.
    val cellSize = 72.dp
    val smallHeight = 36.dp
    val cellHeight = 52.dp
    // A row is periodWidth plus cellSize per day, e.g. seven days give 48 + 7 × 72 = 552 dp, and
    // rows wider than the available width scroll sideways.
    val periodWidth = 48.dp
    val borderWidth = 0.5.dp
    val horizontalScrollState = rememberScrollState()

    // The header row is inside this vertically scrolling column, so the weekday titles scroll off
    // the top with the rows rather than staying pinned.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState())
    ) {
        // 表头行：星期标题
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .horizontalScroll(horizontalScrollState)
        ) {
            // 节次列头
            Box(
                modifier = Modifier
                    .width(periodWidth)
                    .height(smallHeight)
                    .border(borderWidth, Color.LightGray)
                    .background(MaterialTheme.colorScheme.surfaceVariant),
                contentAlignment = Alignment.Center
            ) {
                Text("节次", fontSize = 10.sp, color = Color.Gray)
            }

            // 每天标题
            timetable.days.forEach { day ->
                Box(
                    modifier = Modifier
                        .width(cellSize)
                        .height(smallHeight)
                        .border(borderWidth, Color.LightGray)
                        .background(MaterialTheme.colorScheme.primaryContainer),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        day.dayName,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Bold,
                        color = MaterialTheme.colorScheme.onPrimaryContainer
                    )
                }
            }
        }

        // 数据行
        for (period in 0 until 8) {
            // Every row, the header row included, shares one horizontal scroll state, so the grid
            // scrolls sideways as one and cells stay under their weekday.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .horizontalScroll(horizontalScrollState)
            ) {
                // 节次标签
                Box(
                    modifier = Modifier
                        .width(periodWidth)
                        .height(cellHeight)
                        .border(borderWidth, Color.LightGray)
                        .background(MaterialTheme.colorScheme.surfaceVariant),
                    contentAlignment = Alignment.Center
                ) {
                    // periodLabels is zero-based while its text counts from 1, so index 0 reads as
                    // the first period.
                    Text(periodLabels[period], fontSize = 9.sp, color = Color.Gray)
                }

                // 每天格子
                timetable.days.forEach { day ->
                    val slot = day.periods.getOrNull(period)
                    // A cell counts as selected only when both the day and the zero-based period
                    // match; e.g. dayOfWeek = 3 with periodIndex = 0 highlights the first row
                    // under the day whose dayOfWeek is 3.
                    val isSelected = selectedSlot != null && selectedSlot.dayOfWeek == day.dayOfWeek
                        && selectedSlot.periodIndex == period

                    // getOrNull above gives null when a day has fewer than eight periods, so such
                    // cells still draw with the null colour and the 自习 label and stay clickable.
                    // The selected style replaces both the thin grey border and the subject tint,
                    // and clickable comes before padding so the whole cell, padding included,
                    // takes the tap.
                    Box(
                        modifier = Modifier
                            .width(cellSize)
                            .height(cellHeight)
                            .border(
                                if (isSelected) 2.dp else borderWidth,
                                if (isSelected) Color(0xFFFF6F00) else Color.LightGray,
                                shape = if (isSelected) RoundedCornerShape(4.dp) else RoundedCornerShape(0.dp)
                            )
                            .background(
                                if (isSelected) Color(0xFFFFD54F)
                                else getSubjectColor(slot?.subject)
                            )
                            .clickable { onSlotClick(day.dayOfWeek, period) }
                            .padding(2.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        Column(horizontalAlignment = Alignment.CenterHorizontally) {
                            // 课程名，没有课时显示自习
                            val displayName = slot?.displayName ?: "自习"
                            // One line with an ellipsis keeps long names inside the fixed 72 dp
                            // width instead of growing the row height.
                            Text(
                                displayName,
                                fontSize = 10.sp,
                                fontWeight = FontWeight.Medium,
                                textAlign = TextAlign.Center,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1
                            )
                            // 第二行：教师名（如果有）
                            if (slot?.teacherName != null && slot?.subject != null) {
                                // This line shows only when the slot has both a teacher and a
                                // subject, so a slot with a teacher but no subject shows only its
                                // display name.
                                Text(
                                    slot.teacherName,
                                    fontSize = 8.sp,
                                    color = Color.Gray,
                                    overflow = TextOverflow.Ellipsis,
                                    maxLines = 1
                                )
                            }
                        }
                    }
                }
            }

            // Inserted after the row at index 3, between the fourth and fifth periods, splitting
            // the day into two blocks of four. It lives in the vertical column but not in a
            // horizontally scrolling row, so it stays in place when the rows scroll sideways.
            if (period == 3) {
                // 上下午之间的分隔线
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(24.dp)
                        .background(
                            MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.5f)
                        ),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        "— 午休 —",
                        fontSize = 10.sp,
                        color = Color.Gray
                    )
                }
            }
        }
    }
}

/**
 * 科目颜色
 */
@Composable
internal fun getSubjectColor(subject: com.dalroza.xiao.domain.model.Subject?): Color {
    // The when has no else branch, so it compiles only while it covers every Subject value plus
    // null; any new Subject needs a colour here.
    return when (subject) {
        com.dalroza.xiao.domain.model.Subject.CHINESE -> Color(0xFFFFF3E0)
        com.dalroza.xiao.domain.model.Subject.MATH -> Color(0xFFE3F2FD)
        com.dalroza.xiao.domain.model.Subject.ENGLISH -> Color(0xFFE8F5E9)
        com.dalroza.xiao.domain.model.Subject.PHYSICS -> Color(0xFFF3E5F5)
        com.dalroza.xiao.domain.model.Subject.CHEMISTRY -> Color(0xFFE0F7FA)
        com.dalroza.xiao.domain.model.Subject.BIOLOGY -> Color(0xFFF1F8E9)
        com.dalroza.xiao.domain.model.Subject.HISTORY -> Color(0xFFFBE9E7)
        com.dalroza.xiao.domain.model.Subject.GEOGRAPHY -> Color(0xFFEDE7F6)
        com.dalroza.xiao.domain.model.Subject.POLITICS -> Color(0xFFFFF8E1)
        com.dalroza.xiao.domain.model.Subject.PE -> Color(0xFFE8EAF6)
        com.dalroza.xiao.domain.model.Subject.ART -> Color(0xFFFCE4EC)
        com.dalroza.xiao.domain.model.Subject.MUSIC -> Color(0xFFE0F2F1)
        // Null is the colour of cells with no subject, the same cells the grid labels 自习.
        null -> Color(0xFFF5F5F5)
    }
}

/**
 * 课时设置弹窗
 */
@Composable
private fun SubjectSettingsDialog(
    hours: Map<Subject, Int>,
    error: String,
    onDismiss: () -> Unit,
    onAdjust: (Subject, Int) -> Unit,
    onSave: () -> Unit,
    onReset: () -> Unit
) {
    // WEEKLY_HOURS is the total the per-subject hours must reach; the dialog compares against it
    // for the status colours and for enabling save.
    val totalWeeklyHours = TimetableViewModel.WEEKLY_HOURS
    // e.g. if WEEKLY_HOURS were 40 and the subjects summed to 38, both totals show 38/40 in red
    // and save stays disabled until two more hours are added.
    val total = hours.values.sum()
    val remaining = totalWeeklyHours - total

    Dialog(onDismissRequest = onDismiss) {
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            shape = RoundedCornerShape(16.dp)
        ) {
            Column(
                modifier = Modifier.padding(16.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text("修改各科课时", fontSize = 16.sp, fontWeight = FontWeight.Bold)
                Spacer(Modifier.height(4.dp))
                Text("总计需 $totalWeeklyHours 课时", fontSize = 12.sp, color = Color.Gray)
                Spacer(Modifier.height(12.dp))

                // 当前总计
                Text(
                    "当前: $total/$totalWeeklyHours",
                    color = if (total == totalWeeklyHours) Color(0xFF4CAF50) else Color(0xFFF44336),
                    fontWeight = FontWeight.Medium
                )
                Spacer(Modifier.height(12.dp))

                // 科目列表
                for (subject in hours.keys) {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Minus is disabled at 1 and plus at 12, so this dialog keeps each subject
                        // within 1..12; e.g. at 12 only minus works. Each press sends a delta of
                        // −1 or +1 rather than a new value, leaving the arithmetic to the view
                        // model.
                        Text(subject.displayName, modifier = Modifier.weight(1f), fontSize = 14.sp)

                        // 减号
                        IconButton(
                            onClick = { onAdjust(subject, -1) },
                            enabled = (hours[subject] ?: 2) > 1
                        ) { Text("−", fontSize = 18.sp, fontWeight = FontWeight.Bold) }

                        // 当前值
                        Text(
                            "${hours[subject] ?: 2}",
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Bold,
                            modifier = Modifier.width(32.dp),
                            textAlign = TextAlign.Center
                        )

                        // 加号
                        IconButton(
                            onClick = { onAdjust(subject, 1) },
                            enabled = (hours[subject] ?: 2) < 12
                        ) { Text("+", fontSize = 18.sp, fontWeight = FontWeight.Bold) }
                    }
                }

                Divider(Modifier.padding(vertical = 8.dp))

                // 总计
                Text(
                    "总计: $total/$totalWeeklyHours",
                    fontWeight = FontWeight.Bold,
                    color = if (total == totalWeeklyHours) Color(0xFF4CAF50) else Color(0xFFF44336)
                )

                // 错误信息
                if (error.isNotEmpty()) {
                    // The chip is used only as a red label; its click does nothing.
                    AssistChip(
                        onClick = {},
                        label = { Text(error) },
                        colors = AssistChipDefaults.assistChipColors(
                            labelColor = Color(0xFFF44336)
                        ),
                        modifier = Modifier.padding(top = 8.dp)
                    )
                }

                Spacer(Modifier.height(16.dp))

                // 按钮
                Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                    TextButton(onClick = onReset) {
                        Text("重置默认")
                    }
                    // The weighted spacer pushes reset to the left edge and cancel and save to the
                    // right.
                    Spacer(Modifier.weight(1f))
                    TextButton(onClick = onDismiss) {
                        Text("取消")
                    }
                    // Save stays disabled unless the total equals WEEKLY_HOURS exactly, so from
                    // this dialog onSave can only be triggered with a matching total, whether the
                    // hours are short or over.
                    Button(
                        onClick = onSave,
                        enabled = total == totalWeeklyHours
                    ) {
                        Text("保存并刷新课表")
                    }
                }
            }
        }
    }
}
