/*
 * Switches one LazyColumn between two views depending on whether an exam is selected. With none
 * selected it lists the exam records, each clickable to load its ranking. With one selected it
 * shows the ranking rows under a clickable title that closes them. All data comes from
 * ExamViewModel.state.
 */
package com.dalroza.xiao.ui.exam

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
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
import com.dalroza.xiao.domain.model.Subject

/** 考试成绩（tab 32）：考试列表，点开一场看总分名次与各科分数。 */
@Composable
fun ExamScreen(viewModel: ExamViewModel = hiltViewModel()) {
    val state by viewModel.state.collectAsState()
    val selected = state.selected
    LazyColumn(Modifier.fillMaxSize(), contentPadding = PaddingValues(16.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
        item { Text("考试成绩", fontSize = 20.sp, fontWeight = FontWeight.Bold) }
        if (selected == null) {
            // The placeholder appears only when the list is empty.
            if (state.exams.isEmpty()) item { Text("暂无考试记录：10月起按月举行月考、期中、期末与高考模拟", color = Color.Gray, fontSize = 13.sp) }
            // Rows are keyed by exam id, so they keep their identity when the list changes.
            items(state.exams.size, key = { state.exams[it].id }) { i ->
                val e = state.exams[i]
                // Clicking a card asks the view model to load that exam's ranking.
                Column(Modifier.fillMaxWidth().background(Color(0xFFE8EEF6)).clickable { viewModel.selectExam(e) }.padding(12.dp)) {
                    Text(e.getDisplayTitle(), fontWeight = FontWeight.Bold)
                    // The average keeps one decimal, so 548.26 shows as 548.3.
                    Text("参考 ${e.participantCount} 人 · 平均总分 ${"%.1f".format(e.averageScore)}", fontSize = 12.sp)
                }
            }
        } else {
            item {
                // The title doubles as the back control, because clicking it clears the selection.
                Text("‹ ${selected.getDisplayTitle()} 排名", fontWeight = FontWeight.Bold, color = Color(0xFF1565C0), modifier = Modifier.clickable { viewModel.closeExam() })
            }
            // Ranking rows are keyed by position, with an r prefix.
            items(state.ranking.size, key = { "r" + it }) { i ->
                val r = state.ranking[i]
                Column(Modifier.fillMaxWidth().background(Color(0xFFF3F5F8)).padding(8.dp)) {
                    Row {
                        Text("第${r.rank}名  ${r.studentName}", fontWeight = FontWeight.Bold, modifier = Modifier.weight(1f))
                        Text("总分 ${"%.1f".format(r.total)}")
                    }
                    // Each score's subjectName is matched against the Subject entry names to get a
                    // display name, falling back to the stored name. Scores are truncated, so 87.9
                    // shows as 87.
                    Text(
                        r.scores.joinToString("  ") { s -> "${Subject.entries.firstOrNull { it.name == s.subjectName }?.displayName ?: s.subjectName} ${s.score.toInt()}" },
                        fontSize = 11.sp, color = Color(0xFF546E7A),
                    )
                }
            }
        }
    }
}
