/*
 * Draws the bottom navigation bar with a transparent container. It hands the bar's row to
 * MainNavigationBarItems, sharing the selected-tab state and the tutorial manager.
 */
package com.dalroza.xiaozhang.ui.main

import androidx.compose.material3.NavigationBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import com.dalroza.xiao.ui.tutorial.TutorialManager

internal class MainNavigationBarContent(
    private val selectedTab: MutableState<Int>,
    private val tutorialManager: TutorialManager
) {
    @Composable
    operator fun invoke() {
        NavigationBar(
            containerColor = Color.Transparent
        ) {
            // The bar's RowScope becomes the extension receiver of the items' invoke.
            with(MainNavigationBarItems(selectedTab, tutorialManager)) { invoke() }
        }
    }
}
