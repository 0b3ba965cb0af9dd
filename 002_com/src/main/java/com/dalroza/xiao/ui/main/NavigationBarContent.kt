/*
 * Draws the bottom navigation bar with four root tabs, all driven by state that the caller owns
 * and shares. The selectedTab value decides which item is highlighted. A click on an item plays a
 * click sound through the menu view model, then passes that tab's index to selectRootTab along
 * with the tutorial manager, selectedTab and navStack. The class keeps no state of its own, so the
 * caller must pass the same MutableState instances the rest of the screen reads; otherwise a tab
 * change made here would not be seen there.
 */
package com.dalroza.xiao.ui.main

import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.NavigationBarItemDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

import com.dalroza.xiao.ui.menu.MenuViewModel
import com.dalroza.xiao.ui.tutorial.TutorialManager

/**
 * Built with the shared state and then called like a function through invoke inside a composition.
 */
internal class NavigationBarContent(
    private val menuViewModel: MenuViewModel,
    private val selectedTab: MutableState<Int>,
    private val navStack: MutableState<List<Int>>,
    private val tutorialManager: TutorialManager
) {

    @Composable
    operator fun invoke() {
        NavigationBar(
            containerColor = androidx.compose.ui.graphics.Color(0xE60B2038),
            contentColor = androidx.compose.ui.graphics.Color(0xffffffff)
        ) {
            // Built once per composition and shared by all four items, so the items look different
            // only because of their selected flag.
            val navItemColors = NavigationBarItemDefaults.colors(
                selectedIconColor = androidx.compose.ui.graphics.Color(0xffffffff),
                selectedTextColor = androidx.compose.ui.graphics.Color(0xffffffff),
                indicatorColor = androidx.compose.ui.graphics.Color(0xFF1E96C8),
                unselectedIconColor = androidx.compose.ui.graphics.Color(0xFFE7F1F8),
                unselectedTextColor = androidx.compose.ui.graphics.Color(0xFFE7F1F8)
            )
            
            // Reading selectedTab.value here subscribes the bar to that state, so a tab change
            // recomposes it and moves the highlight. Each item checks against its own fixed index
            // from 0 to 3, so at most one item is selected at a time.
            val homeSelected = selectedTab.value == 0
            NavigationBarItem(
                selected = homeSelected,
                onClick = remember(menuViewModel, selectedTab, navStack) { { 
                    menuViewModel.playClickSound()
                    selectRootTab(tutorialManager, selectedTab, navStack, 0)
                } },
                icon = { HomeTabIcon() },
                label = { HomeTabLabel() },
                colors = navItemColors
            )

            val menuSelected = selectedTab.value == 1
            NavigationBarItem(
                selected = menuSelected,
                onClick = remember(menuViewModel, selectedTab, navStack) { { 
                    menuViewModel.playClickSound()
                    selectRootTab(tutorialManager, selectedTab, navStack, 1)
                } },
                icon = { GovernanceTabIcon() },
                label = { GovernanceTabLabel() },
                colors = navItemColors
            )
            
            val teamSelected = selectedTab.value == 2
            NavigationBarItem(
                selected = teamSelected,
                onClick = remember(menuViewModel, selectedTab, navStack) { { 
                    menuViewModel.playClickSound()
                    selectRootTab(tutorialManager, selectedTab, navStack, 2)
                } },
                icon = { TeamTabIcon() },
                label = { TeamTabLabel() },
                colors = navItemColors
            )

            // Last tab, index 3, wired the same way as the other three.
            val rankingsSelected = selectedTab.value == 3
            NavigationBarItem(
                selected = rankingsSelected,
                onClick = remember(menuViewModel, selectedTab, navStack) { { 
                    menuViewModel.playClickSound()
                    selectRootTab(tutorialManager, selectedTab, navStack, 3)
                } },
                icon = { RankingsTabIcon() },
                label = { RankingsTabLabel() },
                colors = navItemColors
            )
        }
    }
}
