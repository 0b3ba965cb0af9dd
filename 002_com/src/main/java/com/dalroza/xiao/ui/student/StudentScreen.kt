package com.dalroza.xiao.ui.student

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.hilt.navigation.compose.hiltViewModel
import com.dalroza.xiao.ui.components.ModuleScreenFrame
import com.dalroza.xiao.ui.components.SchoolSummaryLine

/** 学生 in its plainest form: what StudentViewModel holds. */
@Composable
fun StudentScreen(viewModel: StudentViewModel = hiltViewModel()) {
    val school by viewModel.schoolRepository.getSchoolFlow().collectAsState(null)
    ModuleScreenFrame("学生") {
        SchoolSummaryLine(school)
    }
}
