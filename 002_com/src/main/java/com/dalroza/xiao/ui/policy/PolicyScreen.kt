package com.dalroza.xiao.ui.policy

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.hilt.navigation.compose.hiltViewModel
import com.dalroza.xiao.ui.components.ModuleScreenFrame
import com.dalroza.xiao.ui.components.SchoolSummaryLine

/** 大学政策 in its plainest form: what PolicyViewModel holds. */
@Composable
fun PolicyScreen(viewModel: PolicyViewModel = hiltViewModel()) {
    val school by viewModel.schoolRepository.getSchoolFlow().collectAsState(null)
    ModuleScreenFrame("大学政策") {
        SchoolSummaryLine(school)
    }
}
