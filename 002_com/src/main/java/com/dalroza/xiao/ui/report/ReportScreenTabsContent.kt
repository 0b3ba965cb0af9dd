/*
 * Emits two tabs bound to one shared index: each tab shows as selected when the index equals its
 * position, and clicking it stores that position.
 */
package com.dalroza.xiao.ui.report

import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState

/**
 * The caller owns this state, so it sees every tab click.
 */
internal class ReportScreenTabsContent(private val selectedTabIndex: MutableIntState) {
    @Composable
    fun invoke() {
        Tab(
            selected = selectedTabIndex.intValue == 0,
            onClick = { selectedTabIndex.intValue = 0 },
            text = { Text("收支") },
        )
        Tab(
            selected = selectedTabIndex.intValue == 1,
            onClick = { selectedTabIndex.intValue = 1 },
            text = { Text("预算") },
        )
    }
}
