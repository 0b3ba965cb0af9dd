/*
 * Renders the reputation ViewModel's state: the latest month-end total with its star rating and
 * month-over-month change, each dimension's value, and the ViewModel's recent changes, newest
 * first. Every figure comes from a ViewModel helper applied to the one collected state.
 */
package com.dalroza.xiao.ui.reputation

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.text.font.FontWeight
import androidx.hilt.navigation.compose.hiltViewModel
import com.dalroza.xiao.ui.components.ModuleScreenFrame

/** 声望：月末声望与星级，各维度构成，近期变化及其来由。 */
@Composable
fun ReputationScreen(viewModel: ReputationViewModel = hiltViewModel()) {
    val state by viewModel.state.collectAsState()
    ModuleScreenFrame("声望") {
        val latest = viewModel.latestReputation(state)
        // Null means no month-end total yet. The signed format shows a change as +5 or -3, and the
        // change suffix is dropped when fewer than two totals exist.
        if (latest == null) Text("本月尚未结算")
        else Text("声望 $latest · ${viewModel.starRating(latest)} 星" + (viewModel.monthOverMonth(state)?.let { " · 环比 %+d".format(it) } ?: ""))
        Text("声望构成", fontWeight = FontWeight.Bold)
        state.dimensions.forEach { (d, v) -> Text("${d.displayName}：$v") }
        Text("近期变化", fontWeight = FontWeight.Bold)
        val changes = viewModel.recentChanges(state)
        // An empty list shows the placeholder, and the loop below then draws nothing.
        if (changes.isEmpty()) Text("暂无变化")
        changes.forEach { c -> Text("${c.year}年${c.month}月 ${c.reason} ${c.dimension.displayName} %+d".format(c.delta)) }
    }
}
