/*
 * Builds the teacher team screen as one lazy column, fed only by TeacherViewModel state flows. Top
 * to bottom it shows a header with head count and coverage, a row of sort chips, the selected
 * teacher's detail panel, the teacher cards, ongoing trainings, title profiles and development
 * events. The ROLE sort mode turns the card section from one flat list into sections grouped by
 * role. Detail actions call view model methods whose callbacks report results in a snackbar,
 * launched in a coroutine scope remembered by the screen.
 */
package com.dalroza.xiao.ui.teacher

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.dalroza.xiao.domain.model.Teacher
import com.dalroza.xiao.domain.repository.PaidTrainingStatus
import com.dalroza.xiao.domain.teacherdev.ActiveTraining
import com.dalroza.xiao.domain.teacherdev.TeacherDevEvent
import com.dalroza.xiao.domain.teacherdev.TeacherProfile
import com.dalroza.xiao.domain.teacherdev.TrainingProgram
import com.dalroza.xiaozhang.ui.teacher.NestedTeacherItemContent
import com.dalroza.xiaozhang.ui.teacher.NestedTeacherItemContentType
import com.dalroza.xiaozhang.ui.teacher.NestedTeacherItemDefault
import com.dalroza.xiaozhang.ui.teacher.NestedTeacherItemKey
import com.dalroza.xiaozhang.ui.teacher.TeacherTeamItemContent
import com.dalroza.xiaozhang.ui.teacher.TeacherTeamItemContentType
import com.dalroza.xiaozhang.ui.teacher.TeacherTeamItemDefault
import com.dalroza.xiaozhang.ui.teacher.TeacherTeamItemKey
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * 教师团队：学院师资覆盖、排序、教师卡片（按岗位排序时分组），选中教师的职称档案与评估、晋升、培训，
 * 进行中的培训与发展动态。
 */
@Composable
fun TeacherListScreen(viewModel: TeacherViewModel = hiltViewModel()) {
    val teachers by viewModel.teachers.collectAsState()
    val byRole by viewModel.teachersByRole.collectAsState()
    val sortModeState = viewModel.sortMode.collectAsState()
    // sortModeState and devState stay State objects instead of delegates, because the item
    // builders below receive the State itself rather than a snapshot of its value.
    val devState = viewModel.devState.collectAsState()
    val coverage by viewModel.facultyCoverage.collectAsState()
    val selected by viewModel.selectedTeacher.collectAsState()
    val profiles by viewModel.sortedProfiles.collectAsState()
    val snackbarHostState = remember { SnackbarHostState() }
    val scope = rememberCoroutineScope()
    val modes = TeacherSortMode.values()
    val trainings: List<Any> = devState.value.activeTrainings
    // Equal events are dropped first and then the order is reversed, so the last event in state
    // shows at the top. For example, [a, b, a, c] becomes [a, b, c] and then [c, b, a].
    val events: List<Any> = devState.value.events.distinct().reversed()

    Box(Modifier.fillMaxSize().background(Color(0xFF0B1724))) {
        LazyColumn(Modifier.fillMaxSize().padding(12.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
            item(key = "header") {
                Column {
                    Text("教师团队（${teachers.size}人）", color = Color.White, fontSize = 20.sp, fontWeight = FontWeight.Bold)
                    // The ratio is shown as a truncated percent, so 0.856 reads 85%. The missing
                    // summary is added in brackets only when it is not empty.
                    Text(
                        "学院师资覆盖 ${(coverage.coverageRatio * 100).toInt()}%" +
                            if (coverage.missingSummary.isNotEmpty()) "（${coverage.missingSummary}）" else "",
                        color = Color(0xFFB8C7D6), fontSize = 12.sp,
                    )
                }
            }
            item(key = "sort") {
                LazyRow(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                    // There is one chip per sort mode, in enum order, each keyed by the mode name.
                    items(
                        modes.size,
                        key = SortModeKey({ (it as TeacherSortMode).name }, modes),
                        contentType = SortModeContentType(NullItemContentType, modes),
                    ) { TeacherTeamSortChipItem(modes, viewModel, sortModeState)(this, it) }
                }
            }
            // The detail panel is added only while a teacher is selected. Its profile is the first
            // devState profile with the same teacherId, or null when there is none yet.
            selected?.let { teacher ->
                item(key = "detail") {
                    TeacherDetail(viewModel, teacher, devState.value.teacherProfiles.firstOrNull { it.teacherId == teacher.id }, scope, snackbarHostState)
                }
            }
            if (teachers.isEmpty()) item(key = "empty") { Text("还没有在职教师，去招聘页聘请吧", color = Color(0xFF8FA6BB), fontSize = 13.sp) }
            // In ROLE mode each role gets a title item keyed "role:<role>", followed by its
            // teachers. Roles come in the sorted map's key order. The other modes show the already
            // sorted flat list.
            if (sortModeState.value == TeacherSortMode.ROLE) {
                byRole.forEach { (role, group) ->
                    item(key = "role:$role") { SectionTitle("$role（${group.size}）") }
                    items(
                        group.size,
                        key = NestedTeacherItemKey({ (it as Teacher).id }, group),
                        contentType = NestedTeacherItemContentType(NestedTeacherItemDefault, group),
                    ) { NestedTeacherItemContent(group, viewModel, devState).invoke(this, it) }
                }
            } else {
                items(
                    teachers.size,
                    key = TeacherTeamItemKey({ (it as Teacher).id }, teachers),
                    contentType = TeacherTeamItemContentType(TeacherTeamItemDefault, teachers),
                ) { TeacherTeamItemContent(teachers, viewModel, devState).invoke(this, it) }
            }
            if (trainings.isNotEmpty()) {
                item(key = "trainings") { SectionTitle("进行中的培训") }
                // Each training row is drawn by calling the item object directly with
                // currentComposer and a changed mask of 0.
                items(
                    trainings.size,
                    key = ActiveTrainingKey({ "training:${(it as ActiveTraining).id}" }, trainings),
                    contentType = ActiveTrainingContentType(NullItemContentType, trainings),
                ) { ActiveTrainingItem(trainings).invoke(this, it, currentComposer, 0) }
            }
            if (profiles.isNotEmpty()) {
                item(key = "profiles") { SectionTitle("职称档案") }
                // Profiles arrive already ordered by the view model. The score is printed with one
                // decimal, so 78.25 shows as 78.3, while skill level is truncated to a whole
                // number.
                items(profiles.size, key = { "profile:${profiles[it].teacherId}" }) { i ->
                    val p = profiles[i]
                    Text(
                        "${p.name}  ${p.title.displayName} · 评估${"%.1f".format(p.evaluationScore)} · 学分${p.trainingCredits} · 技能${p.skillLevel.toInt()}",
                        color = Color(0xFFB8C7D6), fontSize = 12.sp,
                    )
                }
            }
            if (events.isNotEmpty()) {
                item(key = "events") { SectionTitle("发展动态") }
                items(
                    events.size,
                    key = TeacherDevEventKey({ "event:${it as TeacherDevEvent}" }, events),
                    contentType = TeacherDevEventContentType(NullItemContentType, events),
                ) { TeacherDevEventItem(events).invoke(this, it, currentComposer, 0) }
            }
        }
        // The host is placed after the list inside the Box, so snackbars draw over the list at the
        // bottom edge.
        SnackbarHost(snackbarHostState, Modifier.align(Alignment.BottomCenter))
    }
}

@Composable
private fun SectionTitle(text: String) {
    Text(text, color = Color(0xFFFFE7B3), fontWeight = FontWeight.Bold, fontSize = 14.sp, modifier = Modifier.padding(top = 8.dp))
}

/** 选中教师：班主任班级、职称档案与晋升条件，评估、晋升、培训与付费特训。 */
@Composable
private fun TeacherDetail(
    viewModel: TeacherViewModel,
    teacher: Teacher,
    profile: TeacherProfile?,
    scope: CoroutineScope,
    snackbarHostState: SnackbarHostState,
) {
    // today is the current game day and is used for tenure. The other two flows are maps keyed by
    // teacher id.
    val headClasses by viewModel.headClasses.collectAsState()
    val requirements by viewModel.promotionRequirements.collectAsState()
    val today by viewModel.currentGameDay.collectAsState()
    Column(Modifier.fillMaxWidth().background(Color(0xFF12283C)).padding(12.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
            Text("${teacher.name} · ${teacher.level.displayName}", color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.Bold)
            OutlinedButton(onClick = viewModel::clearSelection) { Text("收起") }
        }
        // Tenure is the number of days since hire divided by 30 with integer division, and never
        // below zero. For example, day 95 with a hire date of 20 gives 75 / 30 = 2 months.
        Text("在职${((today - teacher.hireDate) / 30).coerceAtLeast(0)}个月", color = Color(0xFF8FA6BB), fontSize = 12.sp)
        headClasses[teacher.id]?.let { classes ->
            Text("班主任：${classes.joinToString("、") { it.displayName }}", color = Color(0xFF8FA6BB), fontSize = 12.sp)
        }
        // Without a profile the panel stops here. The title line, promotion status and every
        // action button stay hidden until a profile exists.
        if (profile == null) {
            Text("尚无职称档案（月初建档）", color = Color(0xFF8FA6BB), fontSize = 12.sp)
            return@Column
        }
        Text(
            "职称 ${profile.title.displayName} · 评估${"%.1f".format(profile.evaluationScore)}分 · 学分${profile.trainingCredits} · 任职${profile.monthsAtTitle}月",
            color = Color(0xFFB8C7D6), fontSize = 12.sp,
        )
        // With no next title the line reads as top title. It turns green only when allMet is true.
        // Values are truncated, so a score of 59.9 against 60 shows as 59/60.
        requirements[teacher.id]?.let { r ->
            Text(
                r.nextTitle?.let {
                    "晋升${it.displayName}：任职${r.monthsServed}/${r.monthsRequired}月 · 评估${r.evaluationScore.toInt()}/${r.scoreRequired.toInt()} · 学分${r.credits}/${r.creditsRequired}"
                } ?: "已达最高职称",
                color = if (r.allMet) Color(0xFF7ED8A0) else Color(0xFF8FA6BB), fontSize = 12.sp,
            )
        }
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // Both click handlers are objects built from the non-null profile, the scope and the
            // snackbar state, and each recomposition creates them anew.
            Button(onClick = ConductEvaluationAction(viewModel, profile, scope, snackbarHostState)) { Text("评估") }
            Button(onClick = PromoteTeacherAction(viewModel, profile, scope, snackbarHostState)) { Text("晋升") }
            OutlinedButton(onClick = {
                viewModel.paidTraining(teacher.id) { r ->
                    val msg = when (r.status) {
                        PaidTrainingStatus.SUCCESS -> "特训成功，花费${"%.1f".format(r.cost)}万"
                        PaidTrainingStatus.NO_EFFECT -> "特训没有效果，花费${"%.1f".format(r.cost)}万"
                        PaidTrainingStatus.INSUFFICIENT_FUNDS -> "资金不足！特训需要${"%.1f".format(r.cost)}万"
                        PaidTrainingStatus.TEACHER_UNAVAILABLE, PaidTrainingStatus.SCHOOL_UNAVAILABLE -> "暂时无法安排特训"
                    }
                    scope.launch { snackbarHostState.showSnackbar(msg) }
                }
            }) { Text("特训") }
        }
        Text("安排培训", color = Color(0xFFFFE7B3), fontSize = 12.sp)
        LazyRow(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
            // There is one button per training program, in enum order. The result message from
            // startTraining is shown in the snackbar exactly as returned.
            items(TrainingProgram.entries.size) { i ->
                val program = TrainingProgram.entries[i]
                OutlinedButton(onClick = {
                    viewModel.startTraining(teacher.id, program) { r -> scope.launch { snackbarHostState.showSnackbar(r.message) } }
                }) { Text("${program.displayName} ${program.durationMonths}月", fontSize = 11.sp) }
            }
        }
    }
}
