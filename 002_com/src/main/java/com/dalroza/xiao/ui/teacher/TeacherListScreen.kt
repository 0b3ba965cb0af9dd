package com.dalroza.xiao.ui.teacher

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.hilt.navigation.compose.hiltViewModel
import com.dalroza.xiao.ui.components.ModuleScreenFrame
import com.dalroza.xiao.ui.components.SchoolSummaryLine

/** 教师团队 in its plainest form: what TeacherViewModel holds. */
@Composable
fun TeacherListScreen(viewModel: TeacherViewModel = hiltViewModel()) {
    val school by viewModel.schoolRepository.getSchoolFlow().collectAsState(null)
    ModuleScreenFrame("教师团队") {
        SchoolSummaryLine(school)
    }
}
