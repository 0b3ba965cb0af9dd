package com.dalroza.xiao.ui.report

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.hilt.navigation.compose.hiltViewModel
import com.dalroza.xiao.ui.components.ModuleScreenFrame

/** 办学报表 in its plainest form: what ReportViewModel holds. */
@Composable
fun ReportScreen(viewModel: ReportViewModel = hiltViewModel()) {
    ModuleScreenFrame("办学报表") {
        val state by viewModel.financialReportManager.state.collectAsState()
        Text("账目 ${state.ledger.size} 笔 · 月报 ${state.monthlyReports.size} 份 · 年报 ${state.yearlyReports.size} 份")
    }
}
