/*
 * Renders the report screen over a bare financial report manager and closes month 12 of year 1
 * with one tuition income and one rent expense. It checks that the screen shows the entry, the
 * month's summary and a yearly report. On the budget tab, the 12.0 spent on rent against a 10.0
 * budget must be flagged as over.
 */
package com.dalroza.xiao.ui.report

import androidx.compose.ui.test.junit4.v2.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.dalroza.xiao.domain.finance.ExpenseCategory
import com.dalroza.xiao.domain.finance.FinancialReportManager
import com.dalroza.xiao.domain.finance.IncomeCategory
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class ReportViewModelTest {
    @get:Rule
    val compose = createComposeRule()

    @Test
    fun aClosedMonthShowsItsEntriesHistoryAndBudgetAndDecemberAddsTheYear() {
        val manager = FinancialReportManager()
        val vm = ReportViewModel(manager)
        compose.setContent { ReportScreen(vm) }
        manager.setBudget(ExpenseCategory.RENT, 10.0)
        // Month 12 is the setting the test name ties to the yearly report (1年度报告) that appears
        // alongside the monthly one.
        manager.setPeriod(1, 12)
        manager.recordIncome(IncomeCategory.TUITION, 30.0, "月度学费")
        manager.recordExpense(ExpenseCategory.RENT, 12.0, "校舍租金")
        // The argument becomes the month's ending cash, shown as 期末资金 118.0万 and again as the
        // year-end cash.
        manager.closeMonth(118.0)
        compose.waitForIdle()

        compose.onNodeWithText("学费 · 月度学费").assertExists()
        compose.onNodeWithText("-12.0万").assertExists()
        compose.onNodeWithText("收入 30.0万 · 支出 12.0万 · 期末资金 118.0万").assertExists()
        compose.onNodeWithText("1年度报告").assertExists()
        compose.onNodeWithText("年末资金 118.0万 · 最佳月份 12月").assertExists()

        // The budget tab: rent spent past its budget this year shows as over.
        compose.onNodeWithText("预算").performClick()
        manager.setPeriod(1, 12)
        compose.waitForIdle()
        compose.onNodeWithText("12.0万 / 10.0万 超支").assertExists()
        // Only rent has a budget, so execution holds exactly one line, and 12.0 against 10.0 marks
        // it over budget.
        assertTrue(vm.budgetExecution.value.single().isOverBudget)
    }
}
