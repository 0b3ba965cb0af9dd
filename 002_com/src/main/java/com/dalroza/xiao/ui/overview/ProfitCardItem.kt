/*
 * Shows this month's financial result as a tinted, full-width card. It subtracts monthly expenses
 * from monthly revenue in the shared stats, then uses the sign of the result to pick three things:
 * a green or red colour, the profit or loss label, and whether a plus sign comes before the
 * formatted amount.
 */
package com.dalroza.xiao.ui.overview

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.dalroza.xiaozhang.ui.theme.AccentGreen as accentGreen
import com.dalroza.xiaozhang.ui.theme.AccentRed as accentRed
import com.dalroza.xiao.ui.utils.FormatUtils

@Composable
fun LazyItemScope.ProfitCardItem(stats: State<OverviewViewModel.SchoolOverviewStats>) {
    // This value is recomputed on every recomposition from stats.value. For example, revenue of
    // 5000 minus expenses of 3200 gives 1800.
    val monthProfit = stats.value.monthlyRevenue - stats.value.monthlyExpenses
    // Zero counts as a gain. Revenue of 3000 with expenses of 3000 therefore shows the green
    // profit label and a "+" before the formatted zero.
    val isMonthPositive = monthProfit >= 0

    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(8.dp),
        colors = CardDefaults.cardColors(
            containerColor = if (isMonthPositive) accentGreen.copy(0.1f) else accentRed.copy(0.1f)
        )
    ) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                if (isMonthPositive) "本月盈利" else "本月亏损",
                color = if (isMonthPositive) accentGreen else accentRed,
                style = MaterialTheme.typography.bodyMedium
            )
            Text(
                (if (isMonthPositive) "+" else "") + FormatUtils.formatCash(monthProfit),
                color = if (isMonthPositive) accentGreen else accentRed,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.titleMedium
            )
        }
    }
}
