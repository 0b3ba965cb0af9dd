package com.dalroza.xiao.ui.governance

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.hilt.navigation.compose.hiltViewModel
import com.dalroza.xiao.ui.components.ModuleScreenFrame
import com.dalroza.xiao.ui.components.SchoolSummaryLine
import com.dalroza.xiao.ui.policy.PolicyViewModel

/** 学校治理 in its plainest form: what PolicyViewModel holds. */
@Composable
fun GovernanceScreen(onNavigate: (Int) -> Unit, viewModel: PolicyViewModel = hiltViewModel()) {
    val school by viewModel.schoolRepository.getSchoolFlow().collectAsState(null)
    ModuleScreenFrame("学校治理") {
        SchoolSummaryLine(school)
    }
}
