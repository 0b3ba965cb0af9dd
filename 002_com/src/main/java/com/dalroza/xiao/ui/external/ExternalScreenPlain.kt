package com.dalroza.xiao.ui.external

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.hilt.navigation.compose.hiltViewModel
import com.dalroza.xiao.ui.components.ModuleScreenFrame
import com.dalroza.xiao.ui.components.SchoolSummaryLine

/** Plain form of ExternalScreen while ExternalScreen.kt waits out of the build (left-out.txt); delete this file when it joins. */
@Composable
fun ExternalScreen(model: ExternalViewModel = hiltViewModel(),
    onItemClick: (Int) -> Unit = {}) {
    val school by model.schoolRepository.getSchoolFlow().collectAsState(null)
    ModuleScreenFrame("外联") {
        SchoolSummaryLine(school)
    }
}
