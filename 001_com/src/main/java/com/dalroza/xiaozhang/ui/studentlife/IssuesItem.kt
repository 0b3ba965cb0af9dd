/*
 * Filters the current state's issues down to the unresolved ones and passes them, together with
 * the view model's resolveIssue reference, to IssuesCard for display.
 */
package com.dalroza.xiaozhang.ui.studentlife

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

import com.dalroza.xiao.domain.studentlife.StudentLifeState
import com.dalroza.xiao.ui.studentlife.StudentLifeViewModel

@Composable
internal fun LazyItemScope.IssuesItem(viewModel: StudentLifeViewModel, state: State<StudentLifeState>) {
    val s = state.value
    val unresolved = s.issues.filter { !it.resolved }
    // Issues card
    IssuesCard(unresolved, viewModel::resolveIssue)
}
