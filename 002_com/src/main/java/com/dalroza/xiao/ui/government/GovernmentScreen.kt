package com.dalroza.xiao.ui.government

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.graphics.Color
import androidx.hilt.navigation.compose.hiltViewModel
import com.dalroza.xiao.ui.components.ModuleScreenFrame

/** 政府督导：与教育局的关系、警告次数、下一次检查、往次结果（分数、评级、声望与罚款或奖补）。 */
@Composable
fun GovernmentScreen(viewModel: GovernmentViewModel = hiltViewModel()) {
    val state by viewModel.state.collectAsState()
    ModuleScreenFrame("政府检查") {
        Text("教育局关系 ${"%.0f".format(state.relation)} · 警告 ${state.warnings} 次")
        val (year, next) = viewModel.governmentInspectionManager.nextInspection()
        Text("下一次检查：${year}年${next.month}月 ${next.displayName}")
        Text("检查记录")
        if (state.records.isEmpty()) Text("暂无检查记录", color = Color.Gray)
        state.records.asReversed().forEach { r ->
            val g = r.grade
            val money = if (g.fineWan > 0) " · 罚款 ${g.fineWan} 万" else if (g.grantWan > 0) " · 奖补 ${g.grantWan} 万" else ""
            Text("${r.year}年 ${r.type.displayName} · ${"%.0f".format(r.score)} 分 · ${g.displayName} · 声望 ${"%+d".format(g.reputationDelta)}$money")
        }
    }
}
