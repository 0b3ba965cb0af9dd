/*
 * Shows the school overview as one scrolling LazyColumn driven by OverviewViewModel's stats and
 * tips flows. The list state comes from the caller, so the caller keeps the scroll position. Most
 * navigation callbacks are simply passed through to the item composables. A saveable flag swaps
 * the whole screen for the principal's office until its back action clears the flag.
 */
package com.dalroza.xiao.ui.overview

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.dalroza.xiaozhang.ui.principal.PrincipalOfficeScreen

/** 学校概况（未单列的 tab）：指标、盈亏、校长议程（含校长办公室）、办学阶段、成长、课程、师资、台账、指南与竞赛。 */
@Composable
fun OverviewScreen(
    onOpenStocks: () -> Unit,
    onOpenStudent: () -> Unit,
    onOpenReport: () -> Unit,
    onOpenNotification: () -> Unit,
    onOpenAlumni: () -> Unit,
    onOpenGovernance: () -> Unit,
    onOpenHiring: () -> Unit,
    onOpenResearch: () -> Unit,
    onOpenScholarship: () -> Unit,
    onOpenAchievement: () -> Unit,
    listState: LazyListState,
    viewModel: OverviewViewModel = hiltViewModel(),
) {
    // rememberSaveable keeps the office open across configuration changes; while the flag is set,
    // the early return skips collecting the flows and building the list.
    var showOffice by rememberSaveable { mutableStateOf(false) }
    if (showOffice) {
        PrincipalOfficeScreen(onBack = { showOffice = false })
        return
    }
    // There is no by delegate here, so the State objects themselves go to the items, and each item
    // reads the current value when it composes.
    val stats = viewModel.schoolStats.collectAsState()
    val tips = viewModel.currentTips.collectAsState()
    LazyColumn(state = listState, modifier = Modifier.fillMaxSize(), contentPadding = PaddingValues(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        item { MetricsRowItem(stats) }
        item { ProfitCardItem(stats) }
        item { PrincipalAgendaItem(onOpenGovernance, onOpenHiring, onOpenResearch, onOpenStocks, stats) }
        item { OutlinedButton(onClick = { showOffice = true }) { Text("校长办公室") } }
        item { SchoolStageItem(stats) }
        item { GrowthItem(stats) }
        item { CourseQualityItem(stats) }
        item { TeacherTeamItem(stats) }
        // These three items each build an item object and call its invoke inside the lazy item,
        // with that object as the receiver.
        item {
            with(SchoolLedgerItem(onOpenReport, onOpenGovernance, onOpenScholarship, onOpenAlumni, onOpenStudent, onOpenNotification, onOpenAchievement, stats)) { invoke() }
        }
        item { with(GuideItem(tips)) { invoke() } }
        item { with(CompetitionItem(viewModel)) { invoke() } }
    }
}
