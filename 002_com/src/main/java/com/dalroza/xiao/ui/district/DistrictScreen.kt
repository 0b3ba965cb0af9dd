package com.dalroza.xiao.ui.district

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.hilt.navigation.compose.hiltViewModel
import com.dalroza.xiao.ui.components.ModuleScreenFrame
import com.dalroza.xiao.ui.components.SchoolSummaryLine

/** 校区扩建 in its plainest form: what DistrictViewModel holds. */
@Composable
fun DistrictScreen(viewModel: DistrictViewModel = hiltViewModel()) {
    val school by viewModel.schoolRepository.getSchoolFlow().collectAsState(null)
    ModuleScreenFrame("校区扩建") {
        SchoolSummaryLine(school)
    }
}
