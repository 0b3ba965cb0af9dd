package com.dalroza.xiao.ui.hiring

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.hilt.navigation.compose.hiltViewModel
import com.dalroza.xiao.ui.components.ModuleScreenFrame
import com.dalroza.xiao.ui.components.SchoolSummaryLine
import com.dalroza.xiao.ui.teacher.TeacherViewModel

/** 招聘 in its plainest form: what TeacherViewModel holds. */
@Composable
fun HiringScreen(onNavigate: (Int) -> Unit, viewModel: TeacherViewModel = hiltViewModel()) {
    val school by viewModel.schoolRepository.getSchoolFlow().collectAsState(null)
    ModuleScreenFrame("招聘") {
        SchoolSummaryLine(school)
    }
}
