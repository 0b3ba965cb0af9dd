/*
 * Renders seasonal activities from the ViewModel: a school summary, any message, and each
 * preparing or active activity with its phase, budget and decoration progress. Preparing
 * activities get a decorate button and active ones a hold button, followed by the past entries.
 */
package com.dalroza.xiao.ui.seasonal

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.dalroza.xiao.domain.seasonal.ActivityPhase
import com.dalroza.xiao.ui.components.ModuleScreenFrame
import com.dalroza.xiao.ui.components.SchoolSummaryLine

/** 季节活动：本季的活动（阶段、预算、装饰进度），装饰与举办，往届活动。 */
@Composable
fun SeasonalScreen(viewModel: SeasonalViewModel = hiltViewModel()) {
    val state by viewModel.state.collectAsState()
    ModuleScreenFrame("季节活动") {
        SchoolSummaryLine(state.school)
        state.message?.let { Text(it, color = Color(0xFFB8860B)) }
        // This checks the whole list, so if every activity is in some other phase, neither this
        // note nor any rows appear.
        if (state.activities.activities.isEmpty()) Text("本季暂无活动", color = Color.Gray)
        state.activities.activities.filter { it.phase == ActivityPhase.PREPARING || it.phase == ActivityPhase.ACTIVE }.forEach { a ->
            Text("${a.type.displayName}（${a.year}年${a.type.month}月）· ${a.phase.displayName} · 预算 ${a.budgetWan} 万 · 装饰 ${a.decorationProgress}%")
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                if (a.phase == ActivityPhase.PREPARING) Button(onClick = { viewModel.decorate(a.type) }) { Text("装饰 ${SeasonalViewModel.DECORATION_COST_WAN} 万") }
                if (a.phase == ActivityPhase.ACTIVE) Button(onClick = { viewModel.hold(a.type) }) { Text("举办${a.type.displayName}") }
            }
        }
        Text("往届活动")
        // History entries are plain strings shown in reverse of their stored order.
        state.activities.history.asReversed().forEach { Text(it, color = Color.Gray) }
    }
}
