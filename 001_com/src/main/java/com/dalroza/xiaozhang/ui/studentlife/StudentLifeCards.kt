/*
 * Two Compose cards for the student life screen. One lists unresolved issues, each with a button
 * that passes the issue id to onResolve. The other lists every facility's special programs or,
 * when there are none, a placeholder with overall satisfaction.
 */
package com.dalroza.xiaozhang.ui.studentlife

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.dalroza.xiao.domain.studentlife.LifeIssue
import com.dalroza.xiao.domain.studentlife.StudentLifeState
import com.dalroza.xiao.ui.studentlife.StudentLifeViewModel

@Composable
internal fun IssuesCard(unresolved: List<LifeIssue>, onResolve: (String) -> Unit) {
    Card(Modifier.fillMaxWidth()) {
        Column(Modifier.padding(12.dp)) {
            if (unresolved.isEmpty()) Text("暂无问题")
            unresolved.forEach { issue ->
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // Each row shows the title, the severity display name and requiredHint in one
                    // line.
                    Text("${issue.title}（${issue.severity.displayName}）${issue.requiredHint}", Modifier.weight(1f))
                    FilledTonalButton(onClick = { onResolve(issue.id) }, content = handleButtonContent)
                }
            }
        }
    }
}

@Composable
internal fun ProgramsCard(state: StudentLifeState, viewModel: StudentLifeViewModel) {
    // Flattens every facility's programs into labels made of the aspect name and the program,
    // joined by a middle dot.
    val programs = state.facilities.values.flatMap { f -> f.specialPrograms.map { "${f.aspect.displayName}·$it" } }
    Card(Modifier.fillMaxWidth()) {
        // Satisfaction is truncated, so 72.8 shows as 72.
        Text(
            if (programs.isEmpty()) "暂无特色项目 · 生活满意度 ${state.overallSatisfaction.toInt()}" else programs.joinToString("、"),
            Modifier.padding(12.dp)
        )
    }
}
