/*
 * Shows the parent-satisfaction page as one scrolling list driven by ParentViewModel's state. The
 * list holds a title and school summary, the overall score and complaint count, and per-concern
 * scores. It then shows an optional result message, one paid button per ParentAction, and finally
 * the scheduled meetings, recent feedback and meeting records. Tapping a button only calls
 * viewModel.arrange; the page redraws when the combined state flow emits again.
 */
package com.dalroza.xiao.ui.parent

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Button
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
import com.dalroza.xiao.domain.parent.ParentAction
import com.dalroza.xiao.ui.components.SchoolSummaryLine

/** 家长满意度：总体与各关注点、可安排的活动，已安排会议、最近动态、会议记录三段。 */
@Composable
fun ParentScreen(viewModel: ParentViewModel = hiltViewModel()) {
    val state by viewModel.state.collectAsState()
    val p = state.parents
    LazyColumn(Modifier.fillMaxSize().padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        item { Text("家长满意度", fontSize = 20.sp, fontWeight = FontWeight.Bold) }
        item { SchoolSummaryLine(state.school) }
        item { Text("总体满意度 ${"%.1f".format(p.overallSatisfaction)} · 累计投诉 ${p.complaints}") }
        // Each concern is shown as its name and a score rounded to a whole number, e.g. 72.6
        // prints as 73, with entries joined by " · ".
        item { Text(p.concerns.entries.joinToString(" · ") { "${it.key.displayName} ${"%.0f".format(it.value)}" }, color = Color.Gray, fontSize = 12.sp) }
        // The message row exists only while the view model holds a non-null result.
        state.message?.let { item { Text(it, color = Color(0xFFB8860B)) } }
        items(ParentAction.entries.size) { i ->
            val a = ParentAction.entries[i]
            Button(onClick = { viewModel.arrange(a) }) { Text("安排${a.displayName} · ${a.costWan} 万") }
        }
        item(content = ParentScreenComposableSingletons.meetingsHeader)
        items(p.meetings.size) { i -> p.meetings[i].let { Text("${it.year}年${it.month}月${it.day}日 ${it.action.displayName}") } }
        item(content = ParentScreenComposableSingletons.feedbackHeader)
        // asReversed reads the list from its end, so index 0 is the last stored entry.
        items(p.feedback.size) { i -> Text(p.feedback.asReversed()[i], color = Color.Gray) }
        item(content = ParentScreenComposableSingletons.recordsHeader)
        // Records are also read last-stored first, and the change keeps its sign: 2.0 prints as
        // +2.0 and -0.5 as -0.5.
        items(p.records.size) { i ->
            p.records.asReversed()[i].let { Text("${it.year}年${it.month}月${it.day}日 ${it.action.displayName} · 满意度 ${"%+.1f".format(it.change)}") }
        }
        item(content = ParentScreenComposableSingletons.bottomSpacer)
    }
}
