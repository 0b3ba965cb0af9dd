package com.dalroza.xiao.ui.facility

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.hilt.navigation.compose.hiltViewModel
import com.dalroza.xiao.ui.components.ModuleScreenFrame
import com.dalroza.xiao.ui.components.SchoolSummaryLine

/** 设施 in its plainest form: what FacilityViewModel holds. */
@Composable
fun FacilityScreen(viewModel: FacilityViewModel = hiltViewModel()) {
    val school by viewModel.schoolRepository.getSchoolFlow().collectAsState(null)
    ModuleScreenFrame("设施") {
        SchoolSummaryLine(school)
        school?.let { s -> s.facilities.forEach { Text("${it.type.name} Lv.${it.level}") } }
    }
}
