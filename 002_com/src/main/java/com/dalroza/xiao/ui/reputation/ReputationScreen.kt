package com.dalroza.xiao.ui.reputation

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.hilt.navigation.compose.hiltViewModel
import com.dalroza.xiao.ui.components.ModuleScreenFrame

/** 声望 in its plainest form: what ReputationViewModel holds. */
@Composable
fun ReputationScreen(viewModel: ReputationViewModel = hiltViewModel()) {
    ModuleScreenFrame("声望") {
        val state by viewModel.reputationManager.state.collectAsState()
        Text("总声望 ${state.total}")
        state.dimensions.forEach { (d, v) -> Text("${d.displayName}：$v") }
    }
}
