package com.dalroza.xiao.ui.campus

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.hilt.navigation.compose.hiltViewModel
import com.dalroza.xiao.ui.components.ModuleScreenFrame
import com.dalroza.xiao.ui.components.SchoolSummaryLine

/** 校园 in its plainest form: what CampusViewModel holds. */
@Composable
fun CampusView(onNavigate: (Int) -> Unit, viewModel: CampusViewModel = hiltViewModel()) {
    val school by viewModel.schoolRepository.getSchoolFlow().collectAsState(null)
    ModuleScreenFrame("校园") {
        SchoolSummaryLine(school)
    }
}
