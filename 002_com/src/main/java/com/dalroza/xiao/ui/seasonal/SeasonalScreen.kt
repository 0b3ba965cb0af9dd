package com.dalroza.xiao.ui.seasonal

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.hilt.navigation.compose.hiltViewModel
import com.dalroza.xiao.ui.components.ModuleScreenFrame
import com.dalroza.xiao.ui.components.SchoolSummaryLine

/** 季节活动 in its plainest form: what SeasonalViewModel holds. */
@Composable
fun SeasonalScreen(viewModel: SeasonalViewModel = hiltViewModel()) {
    val school by viewModel.schoolRepository.getSchoolFlow().collectAsState(null)
    ModuleScreenFrame("季节活动") {
        SchoolSummaryLine(school)
    }
}
