/*
 * Renders student management from StudentViewModel's state: a tab row switches between the roster
 * and the class view, and inside the class view a non-null selectedClass replaces the class list
 * with that class's header, officer line and member rows. Every user action calls a ViewModel
 * method directly, so setFilter, withdraw, appointOfficer, closeClass and consumeMessage are the
 * only ways this screen changes data. The selected tab index is the only state kept locally.
 * ClassCard and TraitChip are internal so other screens in the module can reuse them, while
 * StudentCard serves only the roster.
 */
package com.dalroza.xiao.ui.student

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.dalroza.xiao.domain.model.ClassOfficerRole
import com.dalroza.xiao.domain.model.SchoolClass
import com.dalroza.xiao.domain.model.Student
import com.dalroza.xiao.domain.model.StudentTrait

/** 学生管理（tab 8）：名册页按在读/已毕业/已退学筛选，班级页列出班级，点开看该班学生。 */
@Composable
fun StudentScreen(viewModel: StudentViewModel = hiltViewModel()) {
    val state = viewModel.state.collectAsState()
    // Index 0 is the roster and 1 the class view; plain remember means it returns to the roster
    // whenever the screen leaves composition.
    val tab = remember { mutableIntStateOf(0) }
    // Reading value here makes the whole screen recompose on every new State.
    val s = state.value
    Column(Modifier.fillMaxSize()) {
        Text("学生管理", fontSize = 20.sp, fontWeight = FontWeight.Bold, modifier = Modifier.padding(16.dp))
        TabRow(selectedTabIndex = tab.intValue) {
            // Switching tabs in either direction also calls closeClass, so coming back to the
            // class tab always shows the list rather than a class left open earlier.
            listOf("学生名册", "班级管理").forEachIndexed { i, t -> Tab(tab.intValue == i, { tab.intValue = i; viewModel.closeClass() }, text = { Text(t) }) }
        }
        // Drawn only while message is non-null; tapping the line clears it through consumeMessage.
        s.message?.let { Text(it, color = Color(0xFF2E7D32), fontSize = 12.sp, modifier = Modifier.fillMaxWidth().clickable { viewModel.consumeMessage() }.padding(12.dp)) }
        // One lazy list serves all three views; the key prefixes "s:", "c:" and "cs:" keep keys
        // from different views from colliding when the view switches.
        LazyColumn(Modifier.fillMaxSize(), contentPadding = PaddingValues(12.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            // Captured once so the null test and the header below use the same value.
            val selected = s.selectedClass
            if (tab.intValue == 0) {
                item(key = "filter") {
                    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        // One chip per StudentFilterStatus entry; picking one changes the
                        // ViewModel's filter, which swaps the roster flow.
                        StudentFilterStatus.entries.forEach { f ->
                            FilterChip(s.filter == f, { viewModel.setFilter(f) }, label = { Text(f.displayName) })
                        }
                    }
                }
                // The placeholder is added beside the items call, not instead of it; with zero
                // students that call simply adds no rows.
                if (s.students.isEmpty()) item(key = "empty") { Text("暂无学生", color = Color.Gray) }
                // Rows are keyed by student id so they keep identity across reloads; the withdraw
                // link is offered only under the ACTIVE filter.
                items(s.students.size, key = { "s:" + s.students[it].id }) { i ->
                    StudentCard(s.students[i], s.filter == StudentFilterStatus.ACTIVE) { viewModel.withdraw(s.students[i]) }
                }
            } else if (selected == null) {
                // Shown only when the class list is empty; the text says classes are formed
                // automatically after the September intake.
                if (s.classes.isEmpty()) item(key = "noClass") { Text("暂无班级，九月招生后自动分班", color = Color.Gray) }
                // Key, content type and row content come from helper objects indexed into
                // s.classes; the row content is handed the ViewModel and the collected state
                // holder rather than the snapshot s.
                items(
                    s.classes.size,
                    key = ClassManageKey(s.classes) { "c:" + it.id },
                    contentType = ClassManageContentType(s.classes, ClassManageDefaultContentType),
                ) { i -> with(ClassManageItemContent(s.classes, viewModel, state)) { invoke(i) } }
            } else {
                // Header of an open class: a back link, the class card with its head teacher, and
                // one line covering every officer role.
                item(key = "classHead") {
                    Column {
                        // closeClass sets the detail to null, so the next state brings back the
                        // class list.
                        Text("‹ 返回班级列表", color = Color(0xFF1565C0), modifier = Modifier.clickable { viewModel.closeClass() }.padding(vertical = 4.dp))
                        // A null headTeacherId and an id missing from teacherNames both pass null,
                        // which the card shows as unappointed; the empty lambda makes the header
                        // card's click do nothing.
                        ClassCard(selected, selected.headTeacherId?.let { s.teacherNames[it] }) {}
                        Text(
                            "班委：" + ClassOfficerRole.entries.joinToString("  ") { r -> "${r.displayName} ${s.classOfficers[r]?.second?.name ?: "空缺"}" },
                            fontSize = 12.sp, modifier = Modifier.padding(vertical = 4.dp),
                        )
                    }
                }
                // Members of the open class, keyed "cs:" plus the student id.
                items(s.classStudents.size, key = { "cs:" + s.classStudents[it].id }) { i ->
                    val st = s.classStudents[i]
                    Column(Modifier.fillMaxWidth().background(Color(0xFFF3F5F8)).padding(8.dp)) {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            Text(st.name, fontWeight = FontWeight.Bold, modifier = Modifier.weight(1f))
                            // satisfaction is cut by toInt, so 87.9 shows as 87.
                            Text("综合 ${st.attributeGrade.displayName} · 满意度 ${st.satisfaction.toInt()}", fontSize = 12.sp)
                            ClassStudentRowLabel(st)()
                        }
                        // 只列出该生达到属性要求的职务。
                        FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                            // appointOfficer repeats this qualification check before it writes
                            // anything.
                            ClassOfficerRole.entries.filter { it.qualification(st).eligible }.forEach { r ->
                                Text("任${r.displayName}", color = Color(0xFF1565C0), fontSize = 11.sp, modifier = Modifier.clickable { viewModel.appointOfficer(r, st) })
                            }
                        }
                    }
                }
            }
        }
    }
}

/** 班级卡片：班名、年级、班型、人数与班主任。 */
@Composable
internal fun ClassCard(schoolClass: SchoolClass, teacherName: String?, onEvent: () -> Unit) {
    // onEvent is the click handler for the whole card.
    Column(Modifier.fillMaxWidth().background(Color(0xFFE8EEF6)).clickable(onClick = onEvent).padding(12.dp)) {
        Text(schoolClass.displayName, fontWeight = FontWeight.Bold, fontSize = 15.sp)
        // Occupancy is shown as studentCount/capacity, for example 42/50人.
        Text("${schoolClass.tier.displayName} · ${schoolClass.studentCount}/${schoolClass.capacity}人", fontSize = 12.sp)
        Text("班主任：${teacherName ?: "未任命"}", fontSize = 12.sp, color = Color(0xFF455A64))
    }
}

/** 学生特质标签：正面绿色，负面红色。 */
@Composable
internal fun TraitChip(trait: StudentTrait) {
    // The colour depends only on isPositive: green when true, red otherwise.
    Text(
        trait.displayName, fontSize = 11.sp, color = Color.White,
        modifier = Modifier.background(if (trait.isPositive) Color(0xFF43A047) else Color(0xFFE53935)).padding(horizontal = 6.dp, vertical = 2.dp),
    )
}

/**
 * Roster row: name, grade level, background tier and overall grade; the gaokao line appears only
 * when admittedUniversity is set, and the withdraw link only when canWithdraw is true.
 */
@Composable
private fun StudentCard(student: Student, canWithdraw: Boolean, onWithdraw: () -> Unit) {
    Column(Modifier.fillMaxWidth().background(Color(0xFFF3F5F8)).padding(10.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(student.name, fontWeight = FontWeight.Bold, fontSize = 15.sp, modifier = Modifier.weight(1f))
            Text("${student.gradeLevel.displayName} · ${student.backgroundTier.displayName} · 综合${student.attributeGrade.displayName}", fontSize = 12.sp)
        }
        // The score is cut by toInt, so 612.8 shows as 612.
        student.admittedUniversity?.let { Text("高考 ${student.gaoKaoScore.toInt()} 分 · $it", fontSize = 12.sp) }
        // The trait chips are produced by StudentCardTraits for this student inside the FlowRow,
        // so they wrap onto extra lines.
        FlowRow(horizontalArrangement = Arrangement.spacedBy(4.dp)) { with(StudentCardTraits(student)) { invoke() } }
        if (canWithdraw) {
            Text("办理退学", color = Color(0xFFC62828), fontSize = 12.sp, modifier = Modifier.clickable(onClick = onWithdraw).padding(top = 4.dp))
        }
    }
}
