package com.dalroza.xiao.ui.research

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.hilt.navigation.compose.hiltViewModel
import com.dalroza.xiao.ui.components.ModuleScreenFrame
import com.dalroza.xiao.ui.components.SchoolSummaryLine

/** 科研 in its plainest form: what ResearchViewModel holds. */
@Composable
fun ResearchScreen(viewModel: ResearchViewModel = hiltViewModel()) {
    val school by viewModel.schoolRepository.getSchoolFlow().collectAsState(null)
    ModuleScreenFrame("科研") {
        SchoolSummaryLine(school)
    }
}
