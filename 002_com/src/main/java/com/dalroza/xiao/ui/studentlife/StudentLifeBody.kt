/*
 * Lays out the student-life screen inside a Box: a header, a two-tab row, and below it one of two
 * desks chosen by a shared tab index. One MutableIntState drives the row's selected index, its
 * indicator, the tab clicks and the desk choice, so writing it from any of these switches the
 * whole screen on the next recomposition.
 */
package com.dalroza.xiao.ui.studentlife

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.TabRow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.dalroza.xiao.domain.studentlife.LifeIssue
import com.dalroza.xiao.domain.studentlife.StudentLifeState
import com.dalroza.xiao.ui.components.LegacyPageHeader
import com.dalroza.xiaozhang.ui.theme.PrimaryDark as primaryDark
import com.dalroza.xiaozhang.ui.theme.TextOnDark as textOnDark

@Composable
internal fun BoxScope.StudentLifeBody(
    viewModel: StudentLifeViewModel,
    openIssues: List<LifeIssue>,
    tabState: MutableIntState,
    state: State<StudentLifeState>,
) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        LegacyPageHeader(title = "\u5b66\u751f\u751f\u6d3b")
        // The indicator and the tabs are handed tabState itself rather than the selectedTabIndex
        // value, so they stay in step with the row only because all three read the same state.
        TabRow(
            selectedTabIndex = tabState.intValue,
            containerColor = primaryDark,
            contentColor = textOnDark,
            indicator = { tabPositions ->
                TabIndicator(
                    tabState = tabState,
                    tabPositions = tabPositions,
                )
            },
            tabs = {
                StudentLifeTabs(
                    tabState = tabState,
                    openIssues = openIssues,
                )
            },
        )
        // Any index other than 0 shows the complaint desk, so a value such as 2 still lands there.
        if (tabState.intValue == 0) {
            LogisticsDesk(
                state = state.value,
                viewModel = viewModel,
            )
        } else {
            // openLogistics writes 0 into the shared state, which both moves the tab selection and
            // swaps in the logistics desk.
            ComplaintDesk(
                state = state.value,
                openIssues = openIssues,
                viewModel = viewModel,
                openLogistics = { tabState.intValue = 0 },
            )
        }
    }
}
