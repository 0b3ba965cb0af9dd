/*
 * Shows the conference module as one lazy list: overview, academic metrics, the partner network,
 * an optional dismissable message, a create row, then in-progress and completed conference cards.
 * State and message come from ConferenceViewModel's flows. A local flag opens a dialog that lists
 * the levels the ViewModel currently allows, and picking one calls createConference. Most list
 * rows come from prebuilt item lambdas that take the collected state.
 */
package com.dalroza.xiao.ui.conference

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.dalroza.xiao.domain.conference.Conference
import com.dalroza.xiaozhang.ui.conference.ConferenceCardStatusLabel
import com.dalroza.xiaozhang.ui.conference.ConferenceScreenAcademicMetricsItem
import com.dalroza.xiaozhang.ui.conference.ConferenceScreenComposableSingletons
import com.dalroza.xiaozhang.ui.conference.ConferenceScreenCompletedLabel
import com.dalroza.xiaozhang.ui.conference.ConferenceScreenCreateRow
import com.dalroza.xiaozhang.ui.conference.ConferenceScreenInProgressLabel
import com.dalroza.xiaozhang.ui.conference.ConferenceScreenItemKey
import com.dalroza.xiaozhang.ui.conference.ConferenceScreenItemsDefaultKey
import com.dalroza.xiaozhang.ui.conference.ConferenceScreenOverviewItem
import com.dalroza.xiaozhang.ui.conference.ConferenceScreenPartnersItem

/** 学术会议：概况、学术指标、合作伙伴与会议列表（进行中、已完成），可发起新会议。 */
@Suppress("UNCHECKED_CAST")
@Composable
fun ConferenceScreen(viewModel: ConferenceViewModel = hiltViewModel()) {
    // state stays a State object rather than an unwrapped value because several item builders take
    // it and read it themselves.
    val state = viewModel.state.collectAsState()
    val message = viewModel.message.collectAsState().value
    val showCreateDialog = remember { mutableStateOf(false) }
    val active = state.value.inProgress
    // The reversed copy puts the last completed conference at the top of its section.
    val completed = state.value.completed.reversed()
    LazyColumn(Modifier.fillMaxSize().padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        item(content = ConferenceScreenOverviewItem(viewModel, state))
        item(content = ConferenceScreenAcademicMetricsItem(state))
        item(content = ConferenceScreenComposableSingletons.partnerNetworkTitle)
        item(content = ConferenceScreenPartnersItem(state))
        item(content = ConferenceScreenComposableSingletons.academicUpdatesTitle)
        // The message row only exists while the message is non-null. Tapping it sets the
        // ViewModel's flow back to null, which removes the row on the next recomposition.
        message?.let { item { Text("$it  ×", Modifier.clickable { viewModel.message.value = null }) } }
        item(content = ConferenceScreenCreateRow(showCreateDialog))
        item(content = ConferenceScreenInProgressLabel(active))
        // In-progress cards are keyed by conference id. The cast to (Int) -> Any is why the
        // function suppresses unchecked-cast warnings.
        items(active.size, active.ConferenceScreenItemKey { (it as Conference).id } as (Int) -> Any) { ConferenceCard(active[it]) }
        item(content = ConferenceScreenCompletedLabel(completed))
        // Completed cards use ConferenceScreenItemsDefaultKey instead of the id lambda.
        items(completed.size, completed.ConferenceScreenItemKey(ConferenceScreenItemsDefaultKey) as (Int) -> Any) { ConferenceCard(completed[it]) }
        item(content = ConferenceScreenComposableSingletons.bottomSpacer)
    }
    // The dialog lives outside the LazyColumn and is shown only while the flag is true. Dismissing
    // it, or tapping a level, clears the flag.
    if (showCreateDialog.value) {
        AlertDialog(
            onDismissRequest = { showCreateDialog.value = false },
            confirmButton = { TextButton({ showCreateDialog.value = false }) { Text("取消") } },
            title = { Text("发起会议") },
            text = {
                Column {
                    // availableLevels is read on each composition of the dialog, so it reflects
                    // the ViewModel's current schoolLevel.
                    viewModel.availableLevels().forEach { level ->
                        Text(
                            "${level.displayName} · ${level.costWan.toInt()}万 · ${level.months}个月",
                            Modifier.fillMaxWidth().clickable {
                                // The level's display name is used as the conference name. The
                                // dialog closes straight away, before the launched save completes,
                                // and the outcome comes back through the message flow.
                                viewModel.createConference(level.displayName, level)
                                showCreateDialog.value = false
                            }.padding(vertical = 10.dp)
                        )
                    }
                }
            },
        )
    }
}

@Composable
private fun ConferenceCard(conf: Conference) {
    Row(Modifier.fillMaxWidth().background(Color(0xFF1F2A44)).padding(10.dp), verticalAlignment = Alignment.CenterVertically) {
        Column(Modifier.weight(1f)) {
            Text(conf.name, color = Color.White)
            // success null adds no suffix. true or false adds a success or lukewarm suffix, each
            // with the attendee count.
            Text(
                "${conf.year}年${conf.month}月 · ${conf.level.displayName}" + (conf.success?.let { if (it) " · 成功，到会 ${conf.attendees} 人" else " · 反响平平，到会 ${conf.attendees} 人" } ?: ""),
                color = Color(0xFFB8C7D6)
            )
        }
        // The status chip is green only for COMPLETED and orange for every other status.
        Row(Modifier.background(if (conf.status == com.dalroza.xiao.domain.conference.ConferenceStatus.COMPLETED) Color(0xFF4CAF50) else Color(0xFFFF9800))) {
            ConferenceCardStatusLabel(conf)
        }
    }
}
