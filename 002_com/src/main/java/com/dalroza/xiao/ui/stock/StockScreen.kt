package com.dalroza.xiao.ui.stock

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.hilt.navigation.compose.hiltViewModel
import com.dalroza.xiao.ui.components.ModuleScreenFrame
import com.dalroza.xiao.ui.components.SchoolSummaryLine

/** 股票投资 in its plainest form: what StockViewModel holds. */
@Composable
fun StockScreen(viewModel: StockViewModel = hiltViewModel()) {
    val school by viewModel.schoolRepository.getSchoolFlow().collectAsState(null)
    ModuleScreenFrame("股票投资") {
        SchoolSummaryLine(school)
    }
}
