/*
 * Fills the navigation bar row with five items for tab indices 0 to 4. An item shows as selected
 * when selectedTab holds its index. Clicking an item writes that index and then reports the same
 * index to the tutorial manager. Reading selectedTab.value here makes the row recompose whenever
 * the tab changes.
 */
package com.dalroza.xiaozhang.ui.main

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DateRange
import androidx.compose.material.icons.filled.Group
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.People
import androidx.compose.material.icons.filled.Person
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.dalroza.xiao.ui.tutorial.TutorialManager

internal class MainNavigationBarItems(
    private val selectedTab: MutableState<Int>,
    private val tutorialManager: TutorialManager
) {
    @Composable
    operator fun RowScope.invoke() {
        // Home
        val selected0 = selectedTab.value == 0
        // The key is the MutableState object, not its value, so this click lambda survives tab
        // changes and is rebuilt only if a different state holder is passed in. The state is
        // written before the tutorial manager is notified.
        val onClick0 = remember(selectedTab) { { selectedTab.value = 0; tutorialManager.notifyTabChanged(0) } }
        NavigationBarItem(
            selected = selected0,
            onClick = onClick0,
            icon = { Icon(Icons.Default.Home, "主页") },
            label = { Text("主页") }
        )

        // Schedule
        val selected1 = selectedTab.value == 1
        // This is index 1. An index outside 0 to 4, such as the 14 set by the top bar's message
        // button, leaves all five items unselected.
        val onClick1 = remember(selectedTab) { { selectedTab.value = 1; tutorialManager.notifyTabChanged(1) } }
        NavigationBarItem(
            selected = selected1,
            onClick = onClick1,
            icon = { Icon(Icons.Default.DateRange, "课程") },
            label = { Text("课程") }
        )

        // Organization & Club
        val selected2 = selectedTab.value == 2
        val onClick2 = remember(selectedTab) { { selectedTab.value = 2; tutorialManager.notifyTabChanged(2) } }
        NavigationBarItem(
            selected = selected2,
            onClick = onClick2,
            icon = { Icon(Icons.Default.Group, "学生组织") },
            label = { Text("学生组织") }
        )

        // Social
        val selected3 = selectedTab.value == 3
        val onClick3 = remember(selectedTab) { { selectedTab.value = 3; tutorialManager.notifyTabChanged(3) } }
        NavigationBarItem(
            selected = selected3,
            onClick = onClick3,
            icon = { Icon(Icons.Default.People, "社交") },
            label = { Text("社交") }
        )

        // Profile
        val selected4 = selectedTab.value == 4
        // Index 4 closes the row. Adding a tab means a new index, a new equality check and a new
        // notifyTabChanged value.
        val onClick4 = remember(selectedTab) { { selectedTab.value = 4; tutorialManager.notifyTabChanged(4) } }
        NavigationBarItem(
            selected = selected4,
            onClick = onClick4,
            icon = { Icon(Icons.Default.Person, "个人") },
            label = { Text("个人") }
        )
    }
}
