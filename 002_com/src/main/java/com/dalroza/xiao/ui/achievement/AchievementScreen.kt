/*
 * Shows how many rows are unlocked, then lists every achievement and milestone row from the view
 * model, with unlocked rows first, in bold and marked with a check. Sorting descending on the
 * Boolean puts true first, and because the sort is stable, the view model's order is kept within
 * each group.
 */
package com.dalroza.xiao.ui.achievement

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.text.font.FontWeight
import androidx.hilt.navigation.compose.hiltViewModel
import com.dalroza.xiao.ui.components.ModuleScreenFrame

/** 成就墙：已解锁的在前，每条写明条件与奖励。 */
@Composable
fun AchievementScreen(viewModel: AchievementViewModel = hiltViewModel()) {
    val rows by viewModel.rows.collectAsState()
    ModuleScreenFrame("成就") {
        Text("已解锁 ${rows.count { it.unlocked }}/${rows.size}")
        rows.sortedByDescending { it.unlocked }.forEach { r ->
            Text((if (r.unlocked) "✓ " else "· ") + r.name, fontWeight = if (r.unlocked) FontWeight.Bold else FontWeight.Normal)
            Text("${r.description} · 奖励经费${r.cashReward}万、声望${r.reputationReward}")
        }
    }
}
