/*
 * Holds the dark report cards used by the report screen: ledger entries, budget execution, monthly
 * reports and yearly reports. Each card wraps its content in ReportCard. Amounts pass through wan
 * and signed, so every figure is shown in 万 with one decimal, with income-side values in green and
 * expense-side values in red.
 */
package com.dalroza.xiao.ui.report

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dalroza.xiao.domain.finance.BudgetExecution
import com.dalroza.xiao.domain.finance.ExpenseCategory
import com.dalroza.xiao.domain.finance.IncomeCategory
import com.dalroza.xiao.domain.finance.LedgerEntry
import com.dalroza.xiao.domain.finance.MonthlyReport
import com.dalroza.xiao.domain.finance.YearlyReport

private val CardBg = Color(0xFF1E2A38)
private val Muted = Color(0xFF8FA6BB)
private val IncomeGreen = Color(0xFF5FD38D)
private val ExpenseRed = Color(0xFFE57373)

/**
 * One decimal plus the 万 suffix, e.g. 12.345 becomes 12.3万.
 */
private fun wan(v: Double) = "%.1f万".format(v)

/**
 * Only non-negative values get an explicit plus; negatives already carry the minus from format, so
 * -3.2 gives -3.2万 and 0.0 gives +0.0万.
 */
private fun signed(v: Double) = (if (v >= 0) "+" else "") + wan(v)

@Composable
private fun ReportCard(content: @Composable () -> Unit) {
    // The outer vertical padding comes before the background, so it leaves a gap between stacked
    // cards; the 12 dp padding after it sits inside the card.
    Column(
        Modifier.fillMaxWidth().padding(vertical = 4.dp).background(CardBg, RoundedCornerShape(8.dp)).padding(12.dp),
    ) { content() }
}

/** 一笔流水：年月、类别与说明，收入记绿色正数，支出记红色负数；与其他报表卡片一样是深色卡片。 */
@Composable
internal fun LedgerEntryRow(entry: LedgerEntry) = ReportCard {
    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Column(Modifier.weight(1f)) {
            Text("${entry.categoryName} · ${entry.description}", color = Color.White, fontSize = 13.sp)
            Text("${entry.year}年${entry.month}月", color = Muted, fontSize = 11.sp)
        }
        // Sign and colour come from isIncome, not from the amount, which is printed as stored
        // after the chosen sign.
        Text(
            (if (entry.isIncome) "+" else "-") + wan(entry.amount),
            color = if (entry.isIncome) IncomeGreen else ExpenseRed, fontSize = 14.sp, fontWeight = FontWeight.Bold,
        )
    }
}

/** 一条预算的执行：已支出/预算与进度，超支时标红。 */
@Composable
internal fun BudgetExecutionCard(execution: BudgetExecution) {
    ReportCard {
        Row(Modifier.fillMaxWidth()) {
            Text(execution.category.displayName, color = Color.White, fontWeight = FontWeight.Bold, modifier = Modifier.weight(1f))
            Text(
                "${wan(execution.spent)} / ${wan(execution.budget)}" + if (execution.isOverBudget) " 超支" else "",
                color = if (execution.isOverBudget) ExpenseRed else Muted, fontSize = 12.sp,
            )
        }
        // The ratio is clamped to 0..1, so an overspent line with ratio 1.3 shows a full bar and
        // is marked by the red colour and the 超支 label instead.
        LinearProgressIndicator(
            progress = { execution.ratio.coerceIn(0f, 1f) },
            modifier = Modifier.fillMaxWidth().padding(top = 6.dp),
            color = if (execution.isOverBudget) ExpenseRed else IncomeGreen,
        )
    }
}

/** 一个月的月报：收支合计、净利润、期末资金与各类收支明细。 */
@Composable
internal fun HistoryMonthCard(report: MonthlyReport) {
    ReportCard {
        Row(Modifier.fillMaxWidth()) {
            Text("${report.year}年${report.month}月", color = Color.White, fontWeight = FontWeight.Bold, modifier = Modifier.weight(1f))
            Text("净利 ${signed(report.netProfit)}", color = if (report.netProfit >= 0) IncomeGreen else ExpenseRed, fontSize = 13.sp)
        }
        Text("收入 ${wan(report.totalIncome)} · 支出 ${wan(report.totalExpense)} · 期末资金 ${wan(report.endingCash)}", color = Muted, fontSize = 12.sp)
        // Keys are matched against the enum names; a key with no matching category is printed as
        // it is.
        report.income.forEach { (k, v) ->
            Text("  ${IncomeCategory.entries.firstOrNull { it.name == k }?.displayName ?: k} +${wan(v)}", color = IncomeGreen, fontSize = 11.sp)
        }
        // Expenses are listed after all incomes, each map in its own iteration order.
        report.expenses.forEach { (k, v) ->
            Text("  ${ExpenseCategory.entries.firstOrNull { it.name == k }?.displayName ?: k} -${wan(v)}", color = ExpenseRed, fontSize = 11.sp)
        }
    }
}

/** 一年的年报：全年收支、净利润、年末资金与最佳月份。 */
@Composable
internal fun YearlyReportCard(report: YearlyReport) {
    ReportCard {
        Row(Modifier.fillMaxWidth()) {
            Text("${report.year}年度报告", color = Color.White, fontWeight = FontWeight.Bold, modifier = Modifier.weight(1f))
            Spacer(Modifier.width(8.dp))
            Text("净利 ${signed(report.netProfit)}", color = if (report.netProfit >= 0) IncomeGreen else ExpenseRed, fontSize = 13.sp)
        }
        Text("全年收入 ${wan(report.totalIncome)} · 全年支出 ${wan(report.totalExpense)}", color = Muted, fontSize = 12.sp)
        // When bestMonth is null the suffix is left off and only the year-end cash shows.
        Text("年末资金 ${wan(report.endingCash)}" + (report.bestMonth?.let { " · 最佳月份 ${it}月" } ?: ""), color = Muted, fontSize = 12.sp)
    }
}
