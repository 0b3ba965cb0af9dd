package com.dalroza.xiao.ui.exam

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.hilt.navigation.compose.hiltViewModel
import com.dalroza.xiao.ui.components.ModuleScreenFrame
import com.dalroza.xiao.ui.components.SchoolSummaryLine

/** 考试 in its plainest form: what ExamViewModel holds. */
@Composable
fun ExamScreen(viewModel: ExamViewModel = hiltViewModel()) {
    val school by viewModel.schoolRepository.getSchoolFlow().collectAsState(null)
    ModuleScreenFrame("考试") {
        SchoolSummaryLine(school)
    }
}
