/*
 * Draws the filter chip for the sort mode at an index, shown as selected when it equals the
 * current state, with clicks sent to an action for that mode.
 */
package com.dalroza.xiao.ui.teacher

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.FilterChip
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember

internal class TeacherTeamSortChipItem(
    private val items: Array<TeacherSortMode>,
    private val viewModel: TeacherViewModel,
    private val sortModeState: State<TeacherSortMode>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val mode = items[index]
        // Reading the state here makes the chip recompose when the sort mode changes.
        val selected = sortModeState.value == mode
        val onModeSelected =
            remember(viewModel, mode) {
                TeacherSortModeAction(viewModel = viewModel, mode = mode)
            }
        FilterChip(
            selected = selected,
            onClick = onModeSelected,
            label = { TeacherSortModeLabel(mode = mode) },
        )
    }
}
