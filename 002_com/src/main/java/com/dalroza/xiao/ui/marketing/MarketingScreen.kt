package com.dalroza.xiao.ui.marketing

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.hilt.navigation.compose.hiltViewModel
import com.dalroza.xiao.ui.components.ModuleScreenFrame
import com.dalroza.xiao.ui.components.SchoolSummaryLine

/** 招生宣传 in its plainest form: what MarketingViewModel holds. */
@Composable
fun MarketingScreen(viewModel: MarketingViewModel = hiltViewModel()) {
    val school by viewModel.schoolRepository.getSchoolFlow().collectAsState(null)
    ModuleScreenFrame("招生宣传") {
        SchoolSummaryLine(school)
    }
}
