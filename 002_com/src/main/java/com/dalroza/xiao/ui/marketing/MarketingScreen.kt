/*
 * Renders the state held by MarketingViewModel: the school summary, expected enrollment and any
 * result message. It then shows one button per campaign kind, and each button hands its kind to
 * runCampaign.
 */
package com.dalroza.xiao.ui.marketing

import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.graphics.Color
import androidx.hilt.navigation.compose.hiltViewModel
import com.dalroza.xiao.ui.components.ModuleScreenFrame
import com.dalroza.xiao.ui.components.SchoolSummaryLine

/** 招生宣传：声望与报名人数，可开展的宣传，已开展的宣传。 */
@Composable
fun MarketingScreen(viewModel: MarketingViewModel = hiltViewModel()) {
    val state by viewModel.state.collectAsState()
    ModuleScreenFrame("招生宣传") {
        SchoolSummaryLine(state.school)
        Text("按当前声望，今年预计报名 ${state.enrollmentDraw} 人")
        state.message?.let { Text(it, color = Color(0xFFB8860B)) }
        // Buttons follow the enum's declaration order and are always enabled; the cash check
        // happens in runCampaign.
        CampaignKind.entries.forEach { kind ->
            Button(onClick = { viewModel.runCampaign(kind) }) {
                Text("${kind.displayName} · ${kind.costWan} 万 · 声望 +${kind.reputationGain}")
            }
        }
        Text("宣传记录")
        // runCampaign appends each new campaign at the end of the list, so asReversed puts the
        // newest first and take(10) keeps the ten most recent.
        state.campaigns.asReversed().take(10).forEach { Text("${it.year}年${it.month}月 ${it.kind.displayName}", color = Color.Gray) }
    }
}
