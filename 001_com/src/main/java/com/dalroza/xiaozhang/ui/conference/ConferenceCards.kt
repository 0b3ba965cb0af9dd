/*
 * Three Compose cards for the academic conference screen: an overview with the school level label
 * and counts of running and finished conferences, a line of influence and paper totals, and the
 * partner list. Each card reads only the values passed in and holds no state of its own.
 */
package com.dalroza.xiaozhang.ui.conference

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.dalroza.xiao.domain.conference.AcademicConferenceManager
import com.dalroza.xiao.domain.conference.AcademicConferenceState

@Composable
internal fun ConferenceOverviewCard(state: AcademicConferenceState, schoolLevel: Int) {
    Column(Modifier.fillMaxWidth().background(Color(0xFF0D1442)).padding(12.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // weight(1f) lets the title take the spare width, which pushes the level label to the
            // right end of the row.
            Text("学术会议", color = Color.White, fontWeight = FontWeight.Bold, modifier = Modifier.weight(1f))
            ConferenceOverviewLevelLabel(schoolLevel)
        }
        // The in-progress count is shown against AcademicConferenceManager.MAX_CONCURRENT as a
        // used/cap pair, and the completed count is the total held so far.
        Text("进行中 ${state.inProgress.size}/${AcademicConferenceManager.MAX_CONCURRENT} · 已举办 ${state.completed.size} 场", color = Color(0xFFB8C7D6))
    }
}

@Composable
internal fun AcademicMetricsCard(state: AcademicConferenceState) {
    Text(
        "学术影响力 ${state.academicInfluence} · 发表论文 ${state.papersPublished} 篇",
        fontWeight = FontWeight.Bold,
        modifier = Modifier.fillMaxWidth().background(Color(0xFFE3ECF7)).padding(12.dp)
    )
}

@Composable
internal fun PartnersCard(academicPartners: List<String>) {
    // An empty list shows a hint that successful conferences may bring partners; otherwise the
    // names are joined with the Chinese enumeration comma.
    Text(
        if (academicPartners.isEmpty()) "暂无合作伙伴，成功的会议可能带来合作" else academicPartners.joinToString("、"),
        modifier = Modifier.fillMaxWidth().background(Color(0xFFE8F5E9)).padding(12.dp)
    )
}
