/*
 * Draws the two tabs for the student-life tab row; each selects itself by writing its index into
 * the shared state, and the second tab's label also shows the open-issue count.
 */
package com.dalroza.xiao.ui.studentlife

import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import com.dalroza.xiao.domain.studentlife.LifeIssue

@Composable
private fun OpenIssuesLabel(openIssues: List<LifeIssue>) {
    // An empty list drops the number, so zero issues shows the bare label rather than a 0.
    Text(if (openIssues.isEmpty()) "诉求" else "诉求 ${openIssues.size}")
}

// Tab 0 is the logistics desk, tab 1 the complaint desk.
@Composable
internal fun StudentLifeTabs(
    tabState: MutableIntState,
    openIssues: List<LifeIssue>,
) {
    Tab(
        selected = tabState.intValue == 0,
        onClick = { tabState.intValue = 0 },
        text = { Text("\u540e\u52e4") },
    )
    Tab(
        selected = tabState.intValue == 1,
        onClick = { tabState.intValue = 1 },
        text = { OpenIssuesLabel(openIssues) },
    )
}
