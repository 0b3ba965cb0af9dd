package com.dalroza.xiao.ui.government

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.hilt.navigation.compose.hiltViewModel
import com.dalroza.xiao.ui.components.ModuleScreenFrame

/** 政府检查 in its plainest form: what GovernmentViewModel holds. */
@Composable
fun GovernmentScreen(viewModel: GovernmentViewModel = hiltViewModel()) {
    ModuleScreenFrame("政府检查") {
        val state by viewModel.governmentInspectionManager.state.collectAsState()
        Text("与教育局关系 ${state.relation.toInt()} · 警告 ${state.warnings} 次 · 检查 ${state.records.size} 次")
    }
}
