package com.dalroza.xiao.ui.timetable

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.hilt.navigation.compose.hiltViewModel
import com.dalroza.xiao.ui.components.ModuleScreenFrame
import com.dalroza.xiao.ui.components.SchoolSummaryLine

/** Plain form of TimetableScreen while TimetableScreen.kt waits out of the build (left-out.txt); delete this file when it joins. */
@Composable
fun TimetableScreen(viewModel: TimetableViewModel = hiltViewModel()) {
    val school by viewModel.schoolRepository.getSchoolFlow().collectAsState(null)
    ModuleScreenFrame("学期课表") {
        SchoolSummaryLine(school)
    }
}
