/*
 * Shows the scholarship ViewModel's state: total monthly cost and enrollment bonus, then
 * last-month and cumulative payouts. Each scholarship type gets a card with a button to enable or
 * disable it, its yearly amount, its eligibility rule, and its quota with buttons that step it by
 * one through the ViewModel.
 */
package com.dalroza.xiao.ui.scholarship

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.dalroza.xiao.domain.scholarship.ScholarshipType
import com.dalroza.xiao.ui.components.ModuleScreenFrame

/** 奖助学金（tab 29）：每类奖助的设立、名额与月末支出。 */
@Composable
fun ScholarshipScreen(viewModel: ScholarshipViewModel = hiltViewModel()) {
    val state by viewModel.state.collectAsState()
    val s = state.scholarships
    ModuleScreenFrame("奖助学金") {
        // Money is shown to two decimals and the bonus as a truncated whole percent, so 0.157
        // reads +15%.
        Text("每月支出 ${"%.2f".format(state.monthlyCost)}万（月末从现金支付）· 招生吸引力 +${(state.enrollmentBonus * 100).toInt()}%", fontSize = 13.sp)
        Text("上月发放 ${"%.2f".format(s.lastMonthPaidWan)}万 · 累计发放 ${"%.2f".format(s.totalPaidWan)}万", fontSize = 13.sp, color = Color(0xFF757575))
        ScholarshipType.entries.forEach { type ->
            val on = type in s.enabled
            Column(Modifier.fillMaxWidth().background(Color(0xFFE8EEF6)).padding(12.dp)) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(type.displayName, fontWeight = FontWeight.Bold, modifier = Modifier.weight(1f))
                    // The same text serves as the toggle button in both states; its label and
                    // colour follow whether the type is in the enabled set.
                    Text(
                        if (on) "已设立" else "设立", color = Color.White, fontSize = 12.sp,
                        modifier = Modifier.background(if (on) Color(0xFF2E7D32) else Color(0xFF1565C0)).clickable { viewModel.toggle(type) }.padding(horizontal = 10.dp, vertical = 4.dp),
                    )
                }
                // Need-based types show a hardship note; the others show their minimum score
                // truncated to an integer.
                Text("每人每年 ${type.amountWan}万 · " + if (type.needBased) "资助家庭困难学生" else "学业分 ${type.minScore.toInt()} 以上", fontSize = 12.sp)
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // A type with no quota entry shows 0.
                    Text("名额 ${s.quotas[type] ?: 0}", fontSize = 13.sp, modifier = Modifier.weight(1f))
                    // Both buttons go to adjustQuota, which clamps the new quota, so pressing at a
                    // bound leaves it unchanged.
                    Text("－", fontSize = 18.sp, modifier = Modifier.clickable { viewModel.adjustQuota(type, -1) }.padding(horizontal = 12.dp))
                    Text("＋", fontSize = 18.sp, modifier = Modifier.clickable { viewModel.adjustQuota(type, 1) }.padding(horizontal = 12.dp))
                }
            }
        }
    }
}
