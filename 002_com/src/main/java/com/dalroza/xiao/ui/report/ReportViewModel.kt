/*
 * Exposes the financial report manager's state to the report screen and derives the budget
 * execution list from it, recomputing that list from the manager each time the state emits.
 */
package com.dalroza.xiao.ui.report

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalroza.xiao.domain.finance.BudgetExecution
import com.dalroza.xiao.domain.finance.FinancialReportManager
import com.dalroza.xiao.domain.finance.FinancialReportState
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import javax.inject.Inject

/** 办学报表：财务报表管理器的流水、月报、年报与预算执行。 */
@HiltViewModel
class ReportViewModel @Inject constructor(
    val financialReportManager: FinancialReportManager,
) : ViewModel() {
    val state: StateFlow<FinancialReportState> = financialReportManager.state

    /** 预算执行随报表状态更新。 */
    val budgetExecution: StateFlow<List<BudgetExecution>> = state.map { financialReportManager.getBudgetExecution() }
        .stateIn(viewModelScope, SharingStarted.Eagerly, financialReportManager.getBudgetExecution())
}
