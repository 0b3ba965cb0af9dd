package com.dalroza.xiao.ui.alumni

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.hilt.navigation.compose.hiltViewModel
import com.dalroza.xiao.ui.components.ModuleScreenFrame
import com.dalroza.xiao.ui.components.SchoolSummaryLine

/** 校友与就业 in its plainest form: what AlumniViewModel holds. */
@Composable
fun AlumniScreen(viewModel: AlumniViewModel = hiltViewModel()) {
    val school by viewModel.schoolRepository.getSchoolFlow().collectAsState(null)
    ModuleScreenFrame("校友与就业") {
        SchoolSummaryLine(school)
    }
}
