package com.dalroza.xiao.ui.conference

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.hilt.navigation.compose.hiltViewModel
import com.dalroza.xiao.ui.components.ModuleScreenFrame
import com.dalroza.xiao.ui.components.SchoolSummaryLine

/** 学术会议 in its plainest form: what ConferenceViewModel holds. */
@Composable
fun ConferenceScreen(viewModel: ConferenceViewModel = hiltViewModel()) {
    val school by viewModel.schoolRepository.getSchoolFlow().collectAsState(null)
    ModuleScreenFrame("学术会议") {
        SchoolSummaryLine(school)
    }
}
