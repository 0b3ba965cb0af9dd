package com.dalroza.xiao.ui.studentlife

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.hilt.navigation.compose.hiltViewModel
import com.dalroza.xiao.ui.components.ModuleScreenFrame
import com.dalroza.xiao.ui.components.SchoolSummaryLine

/** 学生生活 in its plainest form: what StudentLifeViewModel holds. */
@Composable
fun StudentLifeScreen(viewModel: StudentLifeViewModel = hiltViewModel()) {
    val school by viewModel.schoolRepository.getSchoolFlow().collectAsState(null)
    ModuleScreenFrame("学生生活") {
        SchoolSummaryLine(school)
    }
}
