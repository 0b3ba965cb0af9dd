/*
 * Keeps a school ledger as immutable state in a StateFlow. Income and expense calls append entries
 * stamped with the current year and month. closeMonth folds that period's entries into a
 * MonthlyReport, adds a YearlyReport when the month is December, and then moves the period on by
 * one month. A period has to be set through setPeriod or openMonth before anything is recorded;
 * otherwise entries carry year 0 and month 0. Budgets are kept per expense category and are
 * compared on demand with the whole current year's spending, and the full state round-trips
 * through JSON.
 */
package com.dalroza.xiao.domain.finance

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import javax.inject.Inject
import javax.inject.Singleton

enum class IncomeCategory(val displayName: String) {
    TUITION("学费"), GOVERNMENT_GRANT("政府拨款"), DONATION("捐赠"), COURSE_REVENUE("课程收入"),
    INVESTMENT("投资收益"), AD_REWARD("广告奖励"), OTHER_INCOME("其他收入")
}

enum class ExpenseCategory(val displayName: String) {
    TEACHER_SALARY("教师薪资"), RENT("租金"), MAINTENANCE("设施维护"), CONSTRUCTION("建设投入"),
    MARKETING("市场营销"), RESEARCH("科研投入"), STUDENT_WELFARE("学生福利"), POLICY("政策开支"), OTHER_EXPENSE("其他支出")
}

@Serializable
data class LedgerEntry(
    val id: Long,
    val year: Int,
    val month: Int,
    val isIncome: Boolean,
    val category: String,
    val amount: Double,
    val description: String
) {
    /**
     * Looks the stored name up in the income or expense enum, chosen by isIncome, and falls back
     * to the raw string when no constant matches. It is a getter without a backing field, so it is
     * not written to JSON.
     */
    val categoryName: String
        get() = if (isIncome) IncomeCategory.entries.firstOrNull { it.name == category }?.displayName ?: category
        else ExpenseCategory.entries.firstOrNull { it.name == category }?.displayName ?: category
}

@Serializable
data class MonthlyReport(
    val year: Int,
    val month: Int,
    val income: Map<String, Double> = emptyMap(),
    val expenses: Map<String, Double> = emptyMap(),
    val endingCash: Double = 0.0
) {
    val totalIncome: Double get() = income.values.sum()
    val totalExpense: Double get() = expenses.values.sum()
    val netProfit: Double get() = totalIncome - totalExpense
}

@Serializable
data class YearlyReport(
    val year: Int,
    val totalIncome: Double,
    val totalExpense: Double,
    val endingCash: Double,
    val bestMonth: Int? = null
) {
    val netProfit: Double get() = totalIncome - totalExpense
}

/** 预算执行情况：本年预算与已执行支出。 */
data class BudgetExecution(
    val category: ExpenseCategory,
    val budget: Double,
    val spent: Double
) {
    /**
     * Divides spent by budget, so 12 spent of 10 gives 1.2. A zero or negative budget yields 0
     * instead of dividing, while isOverBudget still compares the raw amounts.
     */
    val ratio: Float get() = if (budget <= 0.0) 0f else (spent / budget).toFloat()
    val isOverBudget: Boolean get() = spent > budget
}

@Serializable
data class FinancialReportState(
    val currentYear: Int = 0,
    val currentMonth: Int = 0,
    val ledger: List<LedgerEntry> = emptyList(),
    val monthlyReports: List<MonthlyReport> = emptyList(),
    val yearlyReports: List<YearlyReport> = emptyList(),
    val budgets: Map<String, Double> = emptyMap(),
    val nextEntryId: Long = 1
)

/**
 * 财务报表：记录当月流水，月末汇总为月报，年末汇总为年报。
 */
@Singleton
class FinancialReportManager @Inject constructor() {
    private val json = Json { ignoreUnknownKeys = true }
    private val _state = MutableStateFlow(FinancialReportState())
    val state: StateFlow<FinancialReportState> = _state.asStateFlow()

    fun recordIncome(category: IncomeCategory, amount: Double, description: String) =
        record(true, category.name, amount, description)

    fun recordExpense(category: ExpenseCategory, amount: Double, description: String) =
        record(false, category.name, amount, description)

    private fun record(isIncome: Boolean, category: String, amount: Double, description: String) {
        // Zero and negative amounts are dropped without creating an entry or using up an id.
        if (amount <= 0.0) return
        val s = _state.value
        val entry = LedgerEntry(s.nextEntryId, s.currentYear, s.currentMonth, isIncome, category, amount, description)
        // Only the newest MAX_LEDGER entries are kept, but nextEntryId keeps counting, so trimming
        // never makes ids repeat.
        _state.value = s.copy(ledger = (s.ledger + entry).takeLast(MAX_LEDGER), nextEntryId = s.nextEntryId + 1)
    }

    /** 设置当前账期；切换时不会清空流水。 */
    fun setPeriod(year: Int, month: Int) {
        _state.value = _state.value.copy(currentYear = year, currentMonth = month)
    }

    /** 进入 year 年 month 月的账期：早于它的当前账期先按期末资金 endingCash 结账；同一账期不变。 */
    fun openMonth(year: Int, month: Int, endingCash: Double) {
        val s = _state.value
        if (s.currentYear == year && s.currentMonth == month) return
        // Periods are compared as year*12+month, so 2024/12 (24300) comes before 2025/1 (24301).
        // Only a set period that is earlier than the target gets closed, and only that one period
        // is reported; months jumped over get no report. Moving backwards only resets the period.
        if (s.currentYear != 0 && s.currentYear * 12 + s.currentMonth < year * 12 + month) closeMonth(endingCash)
        // Overrides the month that closeMonth has just advanced to, so a jump of several months
        // lands on the requested period.
        setPeriod(year, month)
    }

    fun setBudget(category: ExpenseCategory, amount: Double) {
        // Replaces any earlier budget for the category; a negative amount is stored as 0.
        _state.value = _state.value.copy(budgets = _state.value.budgets + (category.name to amount.coerceAtLeast(0.0)))
    }

    /**
     * 结算当前账期：把本期流水汇总成月报；12 月结算时同时生成年报。然后进入下一个账期。
     */
    fun closeMonth(endingCash: Double): MonthlyReport {
        val s = _state.value
        // Closing does not remove entries from the ledger. Only this period filter separates them,
        // and getBudgetExecution reads them again later.
        val entries = s.ledger.filter { it.year == s.currentYear && it.month == s.currentMonth }
        val report = MonthlyReport(
            s.currentYear, s.currentMonth,
            entries.filter { it.isIncome }.groupBy { it.category }.mapValues { e -> e.value.sumOf { it.amount } },
            entries.filter { !it.isIncome }.groupBy { it.category }.mapValues { e -> e.value.sumOf { it.amount } },
            endingCash
        )
        val monthly = (s.monthlyReports + report).takeLast(MAX_MONTHLY)
        var yearly = s.yearlyReports
        if (s.currentMonth == 12) {
            // Built from the monthly reports still kept for this year. These always include the
            // report just made, so bestMonth is not null here. On a tie, maxByOrNull keeps the
            // earliest report with the highest profit.
            val ofYear = monthly.filter { it.year == s.currentYear }
            yearly = yearly + YearlyReport(
                s.currentYear, ofYear.sumOf { it.totalIncome }, ofYear.sumOf { it.totalExpense }, endingCash,
                ofYear.maxByOrNull { it.netProfit }?.month
            )
        }
        // December rolls over to January of the next year; every other month just adds one.
        val nextYear = if (s.currentMonth == 12) s.currentYear + 1 else s.currentYear
        val nextMonth = if (s.currentMonth == 12) 1 else s.currentMonth + 1
        _state.value = s.copy(monthlyReports = monthly, yearlyReports = yearly, currentYear = nextYear, currentMonth = nextMonth)
        return report
    }

    fun getBudgetExecution(): List<BudgetExecution> {
        val s = _state.value
        val spentThisYear = s.ledger.filter { !it.isIncome && it.year == s.currentYear }
            .groupBy { it.category }.mapValues { e -> e.value.sumOf { it.amount } }
        // Lists only categories that have a budget, in ExpenseCategory order. Spending covers
        // every month of the current year, and a budgeted category with no expenses shows 0 spent.
        return ExpenseCategory.entries.mapNotNull { c ->
            val budget = s.budgets[c.name] ?: return@mapNotNull null
            BudgetExecution(c, budget, spentThisYear[c.name] ?: 0.0)
        }
    }

    fun toJson(): String = json.encodeToString(_state.value)

    fun restore(json: String?) {
        // A null or blank string resets to defaults. Unknown JSON keys are ignored, but malformed
        // JSON makes decodeFromString throw.
        _state.value = if (json.isNullOrBlank()) FinancialReportState() else this.json.decodeFromString<FinancialReportState>(json)
    }

    companion object {
        /**
         * MAX_LEDGER counts entries; MAX_MONTHLY keeps five years of monthly reports.
         */
        const val MAX_LEDGER = 600
        const val MAX_MONTHLY = 60
    }
}
