package com.dalroza.xiao.ui.international

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.hilt.navigation.compose.hiltViewModel
import com.dalroza.xiao.ui.components.ModuleScreenFrame
import com.dalroza.xiao.ui.components.SchoolSummaryLine

/** 国际项目 in its plainest form: what InternationalViewModel holds. */
@Composable
fun InternationalScreen(viewModel: InternationalViewModel = hiltViewModel()) {
    val school by viewModel.schoolRepository.getSchoolFlow().collectAsState(null)
    ModuleScreenFrame("国际项目") {
        SchoolSummaryLine(school)
    }
}
