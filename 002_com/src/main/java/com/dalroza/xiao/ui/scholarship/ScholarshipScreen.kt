package com.dalroza.xiao.ui.scholarship

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.hilt.navigation.compose.hiltViewModel
import com.dalroza.xiao.ui.components.ModuleScreenFrame
import com.dalroza.xiao.ui.components.SchoolSummaryLine

/** 奖助学金 in its plainest form: what ScholarshipViewModel holds. */
@Composable
fun ScholarshipScreen(viewModel: ScholarshipViewModel = hiltViewModel()) {
    val school by viewModel.schoolRepository.getSchoolFlow().collectAsState(null)
    ModuleScreenFrame("奖助学金") {
        SchoolSummaryLine(school)
    }
}
