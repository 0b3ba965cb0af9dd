/*
 * Renders one sort-mode option in a lazy list as a FilterChip. The chip shows as selected when its
 * mode equals the current sort mode, and clicking it runs TeacherSortModeAction for that mode.
 */
package com.dalroza.xiaozhang.ui.teacher

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember

import com.dalroza.xiao.ui.teacher.TeacherSortMode
import com.dalroza.xiao.ui.teacher.TeacherSortModeAction
import com.dalroza.xiao.ui.teacher.TeacherSortModeLabel
import com.dalroza.xiao.ui.teacher.TeacherViewModel

// region 排序切换
@OptIn(ExperimentalMaterial3Api::class)
class SortModeItemContent(
    private val items: Array<Any?>,
    private val viewModel: TeacherViewModel,
    private val sortMode: State<TeacherSortMode>
) {
    @Composable
    fun invoke(scope: LazyItemScope, index: Int) {
        // Each element of items must be a TeacherSortMode for this cast to succeed.
        val mode = items[index] as TeacherSortMode
        // Reading sortMode.value here subscribes the chip to that state, so every chip recomposes
        // when the mode changes.
        val isSelected = sortMode.value == mode

        // Keyed on viewModel and mode, so the action is recreated only if either one changes.
        val onClick = remember(viewModel, mode) {
            TeacherSortModeAction(viewModel, mode)
        }

        FilterChip(
            selected = isSelected,
            onClick = onClick,
            label = { TeacherSortModeLabel(mode) },
        )
    }
}
