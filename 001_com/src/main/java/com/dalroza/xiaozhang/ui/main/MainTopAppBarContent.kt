/*
 * Builds the top app bar with a transparent container. The shared tab and school state go to the
 * title, the tab goes to the navigation icon, and the rest goes to MainTopAppBarActions.
 */
package com.dalroza.xiaozhang.ui.main

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import com.dalroza.xiao.domain.model.School
import com.dalroza.xiao.ui.main.MainViewModel
import com.dalroza.xiao.ui.main.TopAppBarTitle as TopBarTitle

/**
 * TopAppBar is marked experimental in Material 3, and this opt-in covers its use.
 */
@OptIn(ExperimentalMaterial3Api::class)
internal class MainTopAppBarContent(
    private val selectedTab: MutableState<Int>,
    private val school: State<School>,
    private val viewModel: MainViewModel,
    private val isPaused: State<Boolean>,
    private val unreadCount: State<Int>,
    private val showSettings: MutableState<Boolean>,
    private val gameSpeed: State<Float>
) {
    @Composable
    operator fun invoke() {
        // A new MainTopAppBarActions is created each time the actions lambda runs. It holds only
        // references to the shared states, so the state itself is kept by whoever passed it in.
        TopAppBar(
            title = { TopBarTitle(selectedTab, school) },
            navigationIcon = { TopBarNavigationIcon(selectedTab) },
            actions = { with(MainTopAppBarActions(selectedTab, viewModel, isPaused, unreadCount, showSettings, gameSpeed)) { invoke() } },
            colors = TopAppBarDefaults.topAppBarColors(
                containerColor = Color.Transparent
            )
        )
    }
}
