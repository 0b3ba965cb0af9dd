package com.dalroza.xiao.ui.teaching

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.hilt.navigation.compose.hiltViewModel
import com.dalroza.xiao.ui.components.ModuleScreenFrame
import com.dalroza.xiao.ui.components.SchoolSummaryLine

/** 教学 in its plainest form: what TeachingViewModel holds. */
@Composable
fun TeachingScreen(viewModel: TeachingViewModel = hiltViewModel()) {
    val school by viewModel.schoolRepository.getSchoolFlow().collectAsState(null)
    ModuleScreenFrame("教学") {
        SchoolSummaryLine(school)
    }
}
