/*
 * Draws the top app bar. The title and navigation icon are built from the selected tab, the
 * school, the nav stack and the exit-dialog flag. The action row has unread-count, settings, speed
 * and pause buttons. Clicks either write shared MutableState directly (showSettings, and
 * selectedTab and navStack through navigateTo) or call MainViewModel to change speed or pause.
 */
package com.dalroza.xiao.ui.main

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.union
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember

import com.dalroza.xiao.domain.model.School
import com.dalroza.xiao.ui.menu.MenuViewModel

internal class TopAppBarContent(
    private val selectedTab: MutableState<Int>,
    private val school: State<School?>,
    private val navStack: MutableState<List<Int>>,
    private val showExitDialog: MutableState<Boolean>,
    private val menuViewModel: MenuViewModel,
    private val viewModel: MainViewModel,
    private val isPaused: State<Boolean>,
    private val unreadCount: State<Int>,
    private val showSettings: MutableState<Boolean>,
    private val gameSpeed: State<Float>
) {

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    operator fun invoke() {
        // 48 px on the left, in pixels rather than dp
        val windowInsets = WindowInsets(48, 0, 0, 0).union(WindowInsets.statusBars)
        val topAppBarColors = TopAppBarDefaults.topAppBarColors(
            containerColor = androidx.compose.ui.graphics.Color(0xCC0B2038)
        )
        
        // The union takes the larger inset on each side, so the bar clears the status bar at the
        // top and keeps the fixed left inset.
        TopAppBar(
            title = { TopAppBarTitle(selectedTab, school) },
            navigationIcon = { TopAppBarNavigationIcon(navStack, selectedTab, showExitDialog) },
            actions = {
                // Unread count badge
                IconButton(onClick = { navigateTo(selectedTab, navStack, 14) }) {
                    UnreadCountIcon(unreadCount)
                }

                // Settings button
                IconButton(onClick = { showSettings.value = true }) {
                    SettingsIcon()
                }

                // Speed selector
                val speedValue = gameSpeed.value
                val onSpeedChange: (Float) -> Unit = remember(menuViewModel, viewModel) { { speed ->
                    menuViewModel.playClickSound()
                    // This only requests a change. The selector shows gameSpeed, so it updates
                    // only once the view model changes that state.
                    viewModel.requestSpeedChange(speed)
                } }
                SpeedSelector(
                    currentSpeed = speedValue,
                    onSpeedChange = onSpeedChange,
                    boostInfo = viewModel.speedBoostManager.isBoostActive()
                )

                // Pause/Resume button
                val onPauseResume: () -> Unit = remember(isPaused, viewModel) { { 
                    // isPaused.value is read at click time, not when the lambda is remembered, so
                    // the toggle follows the current pause state.
                    if (!isPaused.value) viewModel.pauseGame() else viewModel.resumeGame()
                } }
                IconButton(onClick = onPauseResume) {
                    PauseIcon(isPaused)
                }
            },
            colors = topAppBarColors,
            windowInsets = windowInsets
        )
    }
}
