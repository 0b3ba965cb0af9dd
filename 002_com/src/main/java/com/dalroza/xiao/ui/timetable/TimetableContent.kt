/*
 * Draws the timetable screen body from a TimetableUiState snapshot and hands every user action to
 * TimetableViewModel. With no classes it shows one empty state. Otherwise it shows a row of class
 * chips, the selected class's tier beside a settings button, a hint line, and then either the grid
 * or a second empty state. State is read through uiState.value, so a new state from the view model
 * redraws the screen. The click handlers only call view model methods and change nothing locally.
 */
package com.dalroza.xiao.ui.timetable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CalendarMonth
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dalroza.xiao.ui.components.EmptyState

@Composable
internal fun TimetableContent(
    padding: PaddingValues,
    uiState: State<TimetableUiState>,
    viewModel: TimetableViewModel
) {
    // The caller's padding is applied first, then a fixed 12dp side margin inside it.
    Column(
        modifier = Modifier.fillMaxSize().padding(padding)
            .padding(horizontal = 12.dp, vertical = 0.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // An empty class list replaces the whole screen body, not just the grid: no chips, tier
        // row or settings button are shown.
        if (uiState.value.classes.isEmpty()) {
            // 无班级时的空状态
            EmptyState(
                icon = Icons.Default.CalendarMonth,
                title = "暂无班级",
                subtitle = "学校还没有开设班级，招生后会自动分配班级"
            )
        } else {
            // 班级切换标签
            LazyRow(
                modifier = Modifier.padding(vertical = 8.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // Selection is matched by id. If selectedClassId matches no class, no chip is
                // marked.
                items(uiState.value.classes) { classInfo ->
                    val selected = classInfo.id == uiState.value.selectedClassId
                    FilterChip(
                        selected = selected,
                        onClick = { viewModel.selectClass(classInfo.id) },
                        label = { Text(classInfo.name, fontSize = 12.sp) },
                        leadingIcon = if (selected) { { Text("✓") } } else null
                    )
                }
            }
            // 班型 + 设置课时按钮
            Row(
                modifier = Modifier.fillMaxWidth().padding(bottom = 4.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // find returns null when no class has the selected id, and the label then falls
                // back to an empty string.
                val currentClass = uiState.value.classes.find { it.id == uiState.value.selectedClassId }
                Text(
                    text = currentClass?.let { "班型：${it.classTier.displayName}" } ?: "",
                    fontSize = 12.sp,
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
                TextButton(onClick = { viewModel.openSubjectSettings() }) {
                    Text("⚙ 设置课时")
                }
            }
            // 调课提示或说明
            val hint = uiState.value.swapHint
            // A swap hint replaces the fixed explanation line. For example, a hint containing "成功"
            // is drawn green, and any other hint uses the theme's primary colour.
            if (hint != null) {
                Text(
                    text = hint,
                    color = if (hint.contains("成功")) Color(0xFF4CAF50) else MaterialTheme.colorScheme.primary,
                    fontSize = 12.sp,
                    modifier = Modifier.padding(bottom = 4.dp)
                )
            } else {
                Text(
                    text = "大学课表按年级排：大一通识，大二起专业课加重。点格子只换节次，改课时点「设置课时」。",
                    color = Color.Gray,
                    fontSize = 11.sp,
                    modifier = Modifier.padding(bottom = 4.dp)
                )
            }
            // 课程表网格
            val timetable = uiState.value.currentTimetable
            // With classes present but no timetable, the empty state sits below the chips and
            // header, so the user can still switch classes.
            if (timetable == null) {
                EmptyState(
                    icon = Icons.Default.CalendarMonth,
                    title = "暂无课表",
                    subtitle = "课表将在每学期初自动生成（2月/9月）"
                )
            } else {
                // The current selectedSlot is passed back in, and taps report day and period to
                // the view model.
                TimetableGrid(
                    timetable = timetable,
                    selectedSlot = uiState.value.selectedSlot,
                    onSlotClick = { day, period -> viewModel.onSlotClick(day, period) }
                )
            }
        }
    }
}
