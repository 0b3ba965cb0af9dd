package com.dalroza.xiao.ui.discipline

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.hilt.navigation.compose.hiltViewModel
import com.dalroza.xiao.ui.components.ModuleScreenFrame
import com.dalroza.xiao.ui.components.SchoolSummaryLine

/** Plain form of DisciplineScreen while DisciplineScreen.kt waits out of the build (left-out.txt); delete this file when it joins. */
@Composable
fun DisciplineScreen(model: DisciplineViewModel = hiltViewModel()) {
    val school by model.schoolRepository.getSchoolFlow().collectAsState(null)
    ModuleScreenFrame("学科建设") {
        SchoolSummaryLine(school)
    }
}
