package com.dalroza.xiao.ui.club

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.hilt.navigation.compose.hiltViewModel
import com.dalroza.xiao.ui.components.ModuleScreenFrame

/** 兴趣小组 in its plainest form: what ClubViewModel holds. */
@Composable
fun ClubScreen(viewModel: ClubViewModel = hiltViewModel()) {
    ModuleScreenFrame("兴趣小组") {
        val clubs by viewModel.clubManager.clubs.collectAsState()
        Text("兴趣小组 ${clubs.size} 个")
    }
}
