package com.dalroza.xiao.ui.report

import androidx.lifecycle.ViewModel
import com.dalroza.xiao.domain.finance.FinancialReportManager
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/** The financial report: the ViewModel with the graph's dependencies; its screen reads them. */
@HiltViewModel
class ReportViewModel @Inject constructor(
    val financialReportManager: FinancialReportManager,
) : ViewModel()
