/*
 * Shows the financial reports as a title, a two-tab row and one lazy list whose contents depend on
 * the selected tab. Tab 0 lists yearly reports, the ledger and monthly reports; any other tab
 * lists budget execution. The ledger, monthly and yearly lists come from the view model's state in
 * reversed order. Every list builds a key for each item from that item's own data.
 */
package com.dalroza.xiao.ui.report

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.dalroza.xiao.domain.finance.BudgetExecution
import com.dalroza.xiao.domain.finance.LedgerEntry
import com.dalroza.xiao.domain.finance.MonthlyReport
import com.dalroza.xiao.domain.finance.YearlyReport

/** 办学报表（tab 11）：收支页列出流水、月报与年报，预算页列出各项预算的执行。 */
@Composable
fun ReportScreen(viewModel: ReportViewModel = hiltViewModel()) {
    val state by viewModel.state.collectAsState()
    val budgets by viewModel.budgetExecution.collectAsState()
    // The selected tab lives in a remembered MutableIntState, which is passed as a holder to
    // ReportScreenTabsContent and read below to pick the list contents.
    val selectedTab = remember { mutableIntStateOf(0) }
    // asReversed gives a reversed view, so the last stored entry appears first; keying remember on
    // the list rebuilds the view when state brings a new list instance.
    val ledger = remember(state.ledger) { state.ledger.asReversed() }
    val monthly = remember(state.monthlyReports) { state.monthlyReports.asReversed() }
    val yearly = remember(state.yearlyReports) { state.yearlyReports.asReversed() }
    Column(Modifier.fillMaxSize()) {
        Text("办学报表", fontSize = 20.sp, fontWeight = FontWeight.Bold, modifier = Modifier.padding(16.dp))
        TabRow(selectedTabIndex = selectedTab.intValue) { ReportScreenTabsContent(selectedTab).invoke() }
        LazyColumn(Modifier.fillMaxSize(), contentPadding = PaddingValues(16.dp)) {
            if (selectedTab.intValue == 0) {
                // Yearly and monthly headers appear only when their lists have rows. The ledger
                // header is always shown, with a hint instead of rows when the ledger is empty.
                if (yearly.isNotEmpty()) {
                    item(key = "yearly") { SectionHeader("年度报告") }
                    // Prefixes such as year:, entry:, month: and budget: keep item keys distinct
                    // from each other and from the fixed header keys, as LazyColumn requires
                    // unique keys; e.g. March 2024 gets month:2024-3.
                    items(
                        yearly.size,
                        key = YearlyItemKey({ "year:${it.year}" }, yearly),
                        contentType = YearlyItemContentType({ "yearly" }, yearly),
                    ) { YearlyItemContent(yearly).invoke(this, it) }
                }
                item(key = "ledger") { SectionHeader("收支流水") }
                if (ledger.isEmpty()) item(key = "ledgerEmpty") { Hint("暂无收支记录，月末结算后生成") }
                // Yearly rows get the content type yearly, while ledger, monthly and budget rows
                // get theirs from objects that always return null.
                items(
                    ledger.size,
                    key = LedgerItemKey({ "entry:${it.id}" }, ledger),
                    contentType = LedgerItemContentType(LedgerNullContentType, ledger),
                ) { LedgerItemContent(ledger).invoke(this, it) }
                if (monthly.isNotEmpty()) {
                    item(key = "monthly") { SectionHeader("历史月报") }
                    items(
                        monthly.size,
                        key = MonthlyItemKey({ "month:${it.year}-${it.month}" }, monthly),
                        contentType = MonthlyItemContentType(MonthlyNullContentType, monthly),
                    ) { MonthlyItemContent(monthly).invoke(this, it) }
                }
            } else {
                item(key = "budget") { SectionHeader("预算执行（本年）") }
                if (budgets.isEmpty()) item(key = "budgetEmpty") { Hint("尚未设定预算") }
                items(
                    budgets.size,
                    key = BudgetItemKey({ "budget:${it.category.name}" }, budgets),
                    contentType = BudgetItemContentType(BudgetNullContentType, budgets),
                ) { BudgetItemContent(budgets).invoke(this, it) }
            }
        }
    }
}


@Composable
private fun SectionHeader(text: String) {
    Text(text, fontSize = 15.sp, fontWeight = FontWeight.Bold, modifier = Modifier.padding(vertical = 8.dp))
}

@Composable
private fun Hint(text: String) {
    Text(text, color = Color(0xFF8FA6BB), fontSize = 13.sp)
}
