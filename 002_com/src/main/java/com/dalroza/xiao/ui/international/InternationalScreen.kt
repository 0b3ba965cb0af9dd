/*
 * Lists the international exchange program: a header, an optional message, overview and annual
 * figures, the signed partners, then each unsigned partner with a sign action. The screen reads
 * one UiState snapshot for list sizes and the signable partners. Several item builders receive the
 * State itself and read it on their own. PartnerCard and Stat are the small row pieces.
 */
package com.dalroza.xiao.ui.international

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.dalroza.xiao.domain.international.InternationalPartner

/** 国际交流：概况、年度数据、已签约与可签约的海外院校。 */
@Composable
fun InternationalScreen(viewModel: InternationalViewModel = hiltViewModel()) {
    val state = viewModel.state.collectAsState()
    // One snapshot for this composition; the signed count and the signable list come from it.
    val ui = state.value
    LazyColumn(
        Modifier.fillMaxSize().background(Color(0xFF0B1724)).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // The header's title and explanation are two texts; a column stacks them instead of the item laying one over the other.
        item { val scope = this; Column { InternationalScreenSingletons.header(scope) } }
        // The message item is added only while the state carries a message.
        ui.message?.let { msg -> item { InternationalMessageItem(viewModel, msg)(this) } }
        item { InternationalOverviewItem(state)(this) }
        item { InternationalAnnualItem(state)(this) }
        item(content = InternationalScreenSingletons.partneredTitle)
        // One item per signed id, and each builder gets its index.
        items(ui.signedIds.size) { InternationalPartnerItem(state)(this, it) }
        item(content = InternationalScreenSingletons.sectionGap)
        item(content = InternationalScreenSingletons.signableTitle)
        // A partner is locked when the campus level is below its minimum or cash is below its
        // cost, for example cash 30 against a cost of 50.
        ui.signable.forEach { p ->
            item { PartnerCard(p, false, ui.campusLevel < p.minCampusLevel || ui.cash < p.signingCostWan) { viewModel.sign(p.id) } }
        }
    }
}

@Composable
fun PartnerCard(partner: InternationalPartner, signed: Boolean, locked: Boolean, onSign: () -> Unit) {
    Row(Modifier.fillMaxWidth().background(Color(0xFF12283C)).padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
        Column(Modifier.weight(1f)) {
            Text("${partner.name} · ${partner.country}", color = Color.White, fontWeight = FontWeight.Bold, fontSize = 14.sp)
            Text("每年 ${partner.studentsPerYear} 名留学生 · 声誉 +${partner.reputationPerYear}/年 · 校园 Lv.${partner.minCampusLevel}", color = Color(0xFF8FA6BB), fontSize = 11.sp)
        }
        // An unsigned partner gets a sign button; when locked, it reads 未满足 and clicking is
        // disabled.
        if (!signed) {
            // toInt truncates the cost, so 49.9 shows as 49.
            Text(
                if (locked) "未满足" else "签约 ${partner.signingCostWan.toInt()} 万", color = Color.White, fontSize = 12.sp, fontWeight = FontWeight.Bold,
                modifier = Modifier.background(if (locked) Color(0xFF31465C) else Color(0xFF1E96C8)).clickable(enabled = !locked, onClick = onSign)
                    .padding(horizontal = 10.dp, vertical = 6.dp),
            )
        } else Text("已签约", color = Color(0xFF7ED8A0), fontSize = 12.sp)
    }
}

@Composable
fun Stat(label: String, value: String) {
    // The label sits above the value, and the value is bold.
    Column {
        Text(label, color = Color(0xFF8FA6BB), fontSize = 11.sp)
        Text(value, color = Color.White, fontSize = 13.sp, fontWeight = FontWeight.Bold)
    }
}
