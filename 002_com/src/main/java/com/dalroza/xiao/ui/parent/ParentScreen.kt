package com.dalroza.xiao.ui.parent

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.hilt.navigation.compose.hiltViewModel
import com.dalroza.xiao.ui.components.ModuleScreenFrame
import com.dalroza.xiao.ui.components.SchoolSummaryLine

/** 家长 in its plainest form: what ParentViewModel holds. */
@Composable
fun ParentScreen(viewModel: ParentViewModel = hiltViewModel()) {
    val school by viewModel.schoolRepository.getSchoolFlow().collectAsState(null)
    ModuleScreenFrame("家长") {
        SchoolSummaryLine(school)
    }
}
