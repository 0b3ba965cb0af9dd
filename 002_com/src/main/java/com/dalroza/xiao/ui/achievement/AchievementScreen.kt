package com.dalroza.xiao.ui.achievement

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.hilt.navigation.compose.hiltViewModel
import com.dalroza.xiao.ui.components.ModuleScreenFrame

/** 成就 in its plainest form: what AchievementViewModel holds. */
@Composable
fun AchievementScreen(viewModel: AchievementViewModel = hiltViewModel()) {
    ModuleScreenFrame("成就") {
        val unlocked by viewModel.achievementManager.unlocked.collectAsState()
        val (done, total) = viewModel.achievementManager.progress()
        Text("已解锁 $done/$total（${unlocked.size}）")
    }
}
