/*
 * Draws the teaching policy page as one lazy column over TeachingViewModel.state. It shows
 * capacity, teaching intensity with its computed effects, founded colleges, schedule policy,
 * special programs, and steppers for PE hours and homework. Nothing is held locally: every control
 * calls a view model method, and the page shows whatever state emits next. Choice rows share the
 * Chips helper and numeric settings share the Stepper helper.
 */
package com.dalroza.xiao.ui.teaching

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.FilterChip
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.dalroza.xiao.domain.teaching.SchedulePolicy
import com.dalroza.xiao.domain.teaching.SpecialProgram
import com.dalroza.xiao.domain.teaching.TeachingIntensity
import com.dalroza.xiao.domain.teaching.TeachingManager

/** 教学政策（tab 40）：各节标题与 ± 图标取自 TeachingScreenSingletons。 */
@Composable
fun TeachingScreen(viewModel: TeachingViewModel = hiltViewModel()) {
    val state by viewModel.state.collectAsState()
    val c = state.config
    val s = TeachingScreenSingletons
    LazyColumn(Modifier.fillMaxSize(), contentPadding = PaddingValues(16.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
        item { Text("教学管理", fontSize = 20.sp, fontWeight = FontWeight.Bold) }
        item(content = s.capacityTitle)
        item { Text("在读 ${state.activeStudents} 人 / 班级容量 ${state.capacity} 人（${state.classCount} 个班）", fontSize = 13.sp) }
        item(content = s.intensityTitle)
        // Intensity here and schedule below are single choice, so a chip is selected when it
        // equals the config value.
        item { Chips(TeachingIntensity.entries, { it == c.intensity }, { it.displayName }, viewModel::setIntensity) }
        // Each value has a fixed number of decimals. The stress delta always carries a sign, so
        // 2.0 shows as +2.0 and -1.5 as -1.5.
        item { Hint("学习效率 ×${"%.2f".format(state.effects.learningMultiplier)} · 每月压力 ${"%+.1f".format(state.effects.stressDelta)} · 月开支 ${"%.1f".format(state.effects.monthlyCost)}万") }
        item(content = s.collegesTitle)
        item { Hint(if (state.colleges.isEmpty()) "尚未成立学院，学生按通识培养" else state.colleges.joinToString("、") { it.displayName }) }
        item(content = s.scheduleTitle)
        item { Chips(SchedulePolicy.entries, { it == c.schedulePolicy }, { it.displayName }, viewModel::setSchedulePolicy) }
        item(content = s.programsTitle)
        // Special programs are multi choice: a chip is selected when its program is in the
        // config's set, and clicking toggles it.
        item { Chips(SpecialProgram.entries, { it in c.specialPrograms }, { "${it.displayName} ${it.monthlyCost}万/月" }, viewModel::toggleProgram) }
        item(content = s.otherTitle)
        // The range is kept here: minus is disabled at MIN_PE_HOURS and plus at MAX_PE_HOURS, and
        // each press sends -1 or +1.
        item { Stepper("每周体育课时", c.weeklyPEHours, c.weeklyPEHours > TeachingManager.MIN_PE_HOURS, c.weeklyPEHours < TeachingManager.MAX_PE_HOURS, s.peMinusIcon, s.pePlusIcon, viewModel::adjustPEHours) }
        // Homework uses literal bounds of 0 and 4 in the same way.
        item { Stepper("作业量", c.homeworkLevel, c.homeworkLevel > 0, c.homeworkLevel < 4, s.homeworkMinusIcon, s.homeworkPlusIcon, viewModel::adjustHomework) }
        item(content = s.bottomSpacer)
    }
}

/** 节标题。 */
@Composable
internal fun SectionTitle(text: String) {
    Text(text, fontSize = 15.sp, fontWeight = FontWeight.Bold, color = Color(0xFF1A237E), modifier = Modifier.padding(top = 10.dp))
}

@Composable
private fun Hint(text: String) {
    Text(text, fontSize = 12.sp, color = Color(0xFF757575))
}

@Composable
private fun <T> Chips(options: List<T>, selected: (T) -> Boolean, label: (T) -> String, onPick: (T) -> Unit) {
    FlowRow(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
        // Each option becomes a FilterChip whose click passes that option to onPick. FlowRow wraps
        // chips onto a new line when the row is full.
        options.forEach { o -> FilterChip(selected(o), { onPick(o) }, label = { Text(label(o), fontSize = 12.sp) }) }
    }
}

@Composable
private fun Stepper(
    label: String, value: Int, canDown: Boolean, canUp: Boolean,
    minus: @Composable () -> Unit, plus: @Composable () -> Unit, onAdjust: (Int) -> Unit,
) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Text(label, fontSize = 13.sp, modifier = Modifier.weight(1f))
        // The icon content comes from the caller. A disabled button ignores clicks, so
        // out-of-range steps are never sent.
        IconButton(onClick = { onAdjust(-1) }, enabled = canDown, content = minus)
        Text("$value", fontWeight = FontWeight.Bold, textAlign = TextAlign.Center, modifier = Modifier.width(32.dp))
        IconButton(onClick = { onAdjust(1) }, enabled = canUp, content = plus)
    }
}
