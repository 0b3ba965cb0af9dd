package com.dalroza.xiao.ui.overview

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.dalroza.xiao.ui.components.SchoolSummaryLine

/** The school overview in its plainest form: the school OverviewViewModel holds and the quick entries. */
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
    val school by viewModel.schoolRepository.getSchoolFlow().collectAsState(null)
    val entries = listOf(
        "股票" to onOpenStocks, "学生" to onOpenStudent, "报表" to onOpenReport, "消息" to onOpenNotification,
        "校友" to onOpenAlumni, "政策" to onOpenGovernance, "招聘" to onOpenHiring, "科研" to onOpenResearch,
        "奖助学金" to onOpenScholarship, "成就" to onOpenAchievement,
    )
    LazyColumn(state = listState, modifier = Modifier.fillMaxSize().padding(16.dp)) {
        item { Text("学校概况", fontSize = 20.sp, fontWeight = FontWeight.Bold) }
        item { SchoolSummaryLine(school) }
        for ((label, open) in entries) item { TextButton(onClick = open) { Text(label) } }
    }
}
