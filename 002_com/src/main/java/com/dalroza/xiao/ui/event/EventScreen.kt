/*
 * Shows only the first pending event, with one button per choice or a single acknowledge button
 * when it has none. Below it, each event type gets a row of chips for picking that type's
 * automatic strategy. Button and chip clicks go straight to EventViewModel, and the screen reads
 * the pending list, config and last result from its state flows.
 */
package com.dalroza.xiao.ui.event

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Button
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.dalroza.xiao.domain.autohandle.AutoStrategy
import com.dalroza.xiao.domain.model.EventConsequence
import com.dalroza.xiao.domain.model.EventType
import com.dalroza.xiao.ui.components.ModuleScreenFrame
import com.dalroza.xiao.ui.components.SchoolSummaryLine

/** 事件：最早的待处理事件及其选项，其后是每类事件的自动处理策略。 */
@Composable
fun EventScreen(viewModel: EventViewModel = hiltViewModel()) {
    // Collected straight from the repository, so it is null until the first school arrives.
    val school by viewModel.schoolRepository.getSchoolFlow().collectAsState(null)
    val pending by viewModel.pendingEvents.collectAsState()
    val config by viewModel.autoHandleConfig.collectAsState()
    val result by viewModel.lastResult.collectAsState()
    ModuleScreenFrame("事件") {
        SchoolSummaryLine(school)
        result?.let { Text(it) }
        val event = pending.firstOrNull()
        if (event == null) Text("暂无待处理事件")
        else {
            Text("${event.title}（${event.year}年${event.month}月${event.day}日）", fontWeight = FontWeight.Bold)
            Text(event.description)
            event.choices.forEachIndexed { i, c ->
                Button(onClick = { viewModel.choose(event, i) }) { Text("${c.text}  ${consequenceText(c.consequence)}".trim()) }
            }
            // An event with no choices can only be dismissed.
            if (event.choices.isEmpty()) Button(onClick = { viewModel.dismiss(event) }) { Text("知道了") }
            if (pending.size > 1) Text("另有 ${pending.size - 1} 件待处理")
        }
        Text("自动处理", fontWeight = FontWeight.Bold)
        EventType.entries.forEach { type ->
            Text(typeName(type))
            Row(horizontalArrangement = Arrangement.spacedBy(4.dp)) {
                // A chip is drawn selected when the collected config's strategy for this type
                // equals it.
                AutoStrategy.entries.forEach { s ->
                    FilterChip(
                        selected = config.strategyFor(type) == s,
                        onClick = { viewModel.setStrategy(type, s) },
                        label = { Text(s.displayName) },
                    )
                }
            }
        }
    }
}

/**
 * This when is used as a value and has no else branch, so adding an EventType entry will not
 * compile until the entry gets a name here.
 */
private fun typeName(type: EventType) = when (type) {
    EventType.POSITIVE -> "好事"
    EventType.NEGATIVE -> "意外"
    EventType.CHOICE -> "抉择"
    EventType.MILESTONE -> "里程碑"
}

/**
 * Zero values are left out, so a choice without effects gets an empty string and the trim above
 * drops the trailing spaces. For example, cash 2.5 and reputation -3 give 资金+2.5万 声望-3, and
 * satisfaction 4.6 shows as 满意度+5.
 */
private fun consequenceText(c: EventConsequence) = listOfNotNull(
    c.cashChange.takeIf { it != 0.0 }?.let { "资金%+.1f万".format(it) },
    c.reputationChange.takeIf { it != 0L }?.let { "声望%+d".format(it) },
    c.satisfactionChange.takeIf { it != 0f }?.let { "满意度%+.0f".format(it) },
).joinToString(" ")
