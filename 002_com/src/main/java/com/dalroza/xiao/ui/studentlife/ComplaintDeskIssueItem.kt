/*
 * Draws the issue at index as a ComplaintCaseCard; its two callbacks act on that issue or resolve
 * it by id through the view model.
 */
package com.dalroza.xiao.ui.studentlife

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.dalroza.xiao.domain.studentlife.LifeIssue

@Composable
internal fun LazyItemScope.ComplaintDeskIssueItem(
    items: List<LifeIssue>,
    index: Int,
    viewModel: StudentLifeViewModel
) {
    val issue = items[index]
    ComplaintCaseCard(
        issue,
        { viewModel.actOnComplaint(issue) },
        { viewModel.resolveIssue(issue.id) }
    )
}
