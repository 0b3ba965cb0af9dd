/*
 * Lazy-list item that reads the current state value and hands it, with the view model, to
 * ProgramsCard, so the card follows state changes.
 */
package com.dalroza.xiaozhang.ui.studentlife

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

import com.dalroza.xiao.domain.studentlife.StudentLifeState
import com.dalroza.xiao.ui.studentlife.StudentLifeViewModel

@Composable
internal fun LazyItemScope.ProgramsItem(viewModel: StudentLifeViewModel, state: State<StudentLifeState>) {
    ProgramsCard(state.value, viewModel)
}
