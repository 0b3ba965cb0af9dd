/*
 * Builds the research page as one lazy list: a header with the research tip, an optional
 * dismissible message, one card per teaching method from the ViewModel's rows, and one card per
 * research chain. Method cards choose their text by unlock, research and prerequisite status, and
 * show a start button only for startable rows. Chain cards look up the chain's progress in state
 * and show a start button only when none exists.
 */
package com.dalroza.xiao.ui.research

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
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
import com.dalroza.xiao.domain.research.ResearchChain
import com.dalroza.xiao.ui.components.DetailCard
import com.dalroza.xiao.ui.components.GameTips

/** 科研：教学法研究项目与科研链。 */
@Composable
fun ResearchScreen(viewModel: ResearchViewModel = hiltViewModel()) {
    val state by viewModel.state.collectAsState()
    LazyColumn(
        Modifier.fillMaxSize().background(Color(0xFF0B1724)).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        item {
            Column {
                Text("科研", color = Color.White, fontSize = 20.sp, fontWeight = FontWeight.Bold)
                Text(GameTips.RESEARCH, color = Color(0xFFB8C7D6), fontSize = 13.sp)
            }
        }
        // Tapping the message calls consumeMessage, which sets it to null so the item drops out
        // with the next state.
        state.message?.let { item { Text("$it  ×", color = Color(0xFFFFE7B3), modifier = Modifier.clickable { viewModel.consumeMessage() }) } }
        item { Title("教学法研究") }
        // Keyed by method id so each card keeps its identity when the list is rebuilt after a
        // state change.
        items(state.methods, key = { it.method.id }) { row ->
            val m = row.method
            DetailCard(
                m.name,
                when {
                    m.isUnlocked -> "已解锁 · ${m.description}"
                    m.isResearching -> "研究中 · 剩余 ${m.remainingResearchDays} 天"
                    row.prerequisites.isNotEmpty() && !row.startable -> "需先解锁 ${row.prerequisites.joinToString("、")}"
                    else -> "${m.description} · 工期 ${m.researchDays} 天"
                },
            ) { if (row.startable) Button("开题 ${m.cost.toInt()} 万") { viewModel.startResearch(m.id) } }
        }
        item { Title("科研链") }
        // Every chain is listed, started or not; progress is matched by chain, and a missing entry
        // means the chain has not been started.
        items(ResearchChain.entries) { chain ->
            val p = state.chains.firstOrNull { it.chain == chain }
            DetailCard(
                chain.displayName,
                when {
                    p == null -> "${chain.stages.size} 个阶段 · 每阶段声誉 +${chain.reputationPerStage}"
                    // Completed is checked before the progress case, so a completed chain never
                    // indexes stages. Otherwise stage is zero-based: stage 0 of 3 reads 阶段 1/3,
                    // and the stages value at that index is the point target shown after the
                    // progress.
                    p.completed -> "已完成"
                    else -> "阶段 ${p.stage + 1}/${chain.stages.size} · 科研点 ${p.progress}/${chain.stages[p.stage]}"
                },
            ) { if (p == null) Button("启动") { viewModel.startChain(chain) } }
        }
    }
}

/**
 * Heading style shared by the two section headers in the list.
 */
@Composable
private fun Title(text: String) {
    Text(text, color = Color(0xFF90CAF9), fontWeight = FontWeight.Bold, fontSize = 14.sp, modifier = Modifier.padding(top = 8.dp))
}

/**
 * A clickable Text used for the start buttons. It has no disabled state, so callers only show it
 * when the action applies.
 */
@Composable
private fun Button(text: String, onClick: () -> Unit) {
    Text(
        text, color = Color.White, fontSize = 12.sp, fontWeight = FontWeight.Bold,
        modifier = Modifier.background(Color(0xFF1E96C8)).clickable(onClick = onClick).padding(horizontal = 10.dp, vertical = 6.dp),
    )
}
