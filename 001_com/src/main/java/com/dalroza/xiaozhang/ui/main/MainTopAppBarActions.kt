/*
 * Supplies the top bar's action buttons in row order: messages, settings, the speed selector and
 * the pause toggle. The buttons either write shared state directly or call the view model. The
 * read-only states feed the icons.
 */
package com.dalroza.xiaozhang.ui.main

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import com.dalroza.xiao.ui.main.MainViewModel
import com.dalroza.xiao.ui.main.PauseIcon
import com.dalroza.xiao.ui.main.SpeedSelector
import com.dalroza.xiao.ui.main.UnreadCountIcon as UnreadBadge

internal class MainTopAppBarActions(
    private val selectedTab: MutableState<Int>,
    private val viewModel: MainViewModel,
    private val isPaused: State<Boolean>,
    private val unreadCount: State<Int>,
    private val showSettings: MutableState<Boolean>,
    private val gameSpeed: State<Float>
) {
    @Composable
    operator fun RowScope.invoke() {
        // Show messages tab at the top right
        val onOpenMessages = remember(selectedTab) { { selectedTab.value = 14 } }
        // Writes 14, an index that none of the five bottom items uses, so afterwards no bottom
        // item shows as selected.
        IconButton(onClick = onOpenMessages) { UnreadBadge(unreadCount) }

        // Settings
        val onOpenSettings = remember { { showSettings.value = true } }
        IconButton(onClick = onOpenSettings) {
            Icon(Icons.Filled.Settings, "设置", tint = Color.White)
        }

        // Speed selector
        val currentSpeed = gameSpeed.value
        // gameSpeed is read-only here, so a new speed goes through requestSpeedChange. The
        // selector then shows whatever value comes back in gameSpeed.
        val onSpeedChange = remember(viewModel) { { newSpeed: Float -> viewModel.requestSpeedChange(newSpeed) } }
        SpeedSelector(
            currentSpeed,
            onSpeedChange,
            viewModel.speedBoostManager.isBoostActive()
        )

        // Pause/Resume
        val onTogglePause = remember(isPaused, viewModel) {
            { if (!isPaused.value) viewModel.pauseGame() else viewModel.resumeGame() }
        }
        IconButton(onClick = onTogglePause) { PauseIcon(isPaused) }
    }
}
