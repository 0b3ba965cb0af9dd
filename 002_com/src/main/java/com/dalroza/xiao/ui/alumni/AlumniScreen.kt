/*
 * Renders the alumni and employment page as a single lazy list. The list holds a header with the
 * school summary, a dismissible message, four employment cards, an optional graduate record panel
 * and the graduate list. Data comes from the view model's flows. Tapping a graduate stores it in
 * local selected state, which opens the panel; the panel receives the view model and that state.
 * The small helpers at the end give the cards a shared title-and-rows layout.
 */
package com.dalroza.xiao.ui.alumni

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.dalroza.xiao.domain.employment.EmploymentStats
import com.dalroza.xiao.domain.employment.GraduateEmployment
import com.dalroza.xiao.domain.employment.Industry
import com.dalroza.xiao.domain.employment.PartnerEmployer
import com.dalroza.xiao.ui.components.SchoolSummaryLine

/** 校友与就业：就业市场四张卡片、毕业生名单，点开一名毕业生看档案并督导其去向。 */
@Composable
fun AlumniScreen(viewModel: AlumniViewModel = hiltViewModel()) {
    // Null until the school flow first emits, and passed to SchoolSummaryLine as is.
    val school by viewModel.schoolRepository.getSchoolFlow().collectAsState(null)
    // Kept as a State rather than a delegated value, so the card items receive the State object
    // and the code below reads market.value.
    val market = viewModel.market.collectAsState()
    val alumni by viewModel.alumni.collectAsState()
    val students by viewModel.graduates.collectAsState()
    val message by viewModel.message.collectAsState()
    // Held with remember only, so the selection is lost when the screen leaves composition.
    val selected = remember { mutableStateOf<GraduateEmployment?>(null) }
    LazyColumn(
        Modifier.fillMaxSize().background(Color(0xFF0B1724)).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        item {
            Column {
                Text("校友与就业", color = Color.White, fontSize = 20.sp, fontWeight = FontWeight.Bold)
                SchoolSummaryLine(school)
            }
        }
        // Tapping the message calls consumeMessage, which sets it to null and so removes this
        // item.
        message?.let { item { Text("$it  ×", color = Color(0xFFFFE7B3), modifier = Modifier.clickable { viewModel.consumeMessage() }) } }
        item { EmploymentOverviewCardItem(market) }
        item { EmploymentRateCardItem(market) }
        item { IndustryDistributionCardItem(market) }
        item { PartnerEmployersCardItem(market) }
        selected.value?.let { picked ->
            val employment = market.value.graduates.firstOrNull { it.studentId == picked.studentId } ?: picked
            item {
                Column(Modifier.fillMaxWidth().background(Color(0xFF1B3D36)).padding(12.dp)) {
                    Text("毕业档案 · ${employment.name}  ×", color = Color(0xFFFFE7B3), fontWeight = FontWeight.Bold,
                        modifier = Modifier.clickable { selected.value = null })
                    // Student record, alumnus and employment are matched by the same student id;
                    // the first two may be null.
                    EmploymentContentDetailsColumn(students[employment.studentId], employment, alumni.firstOrNull { it.id == employment.studentId }, viewModel, selected)
                }
            }
        }
        item { Title("毕业生 (${market.value.graduates.size})") }
        // Shown in reverse of the market's order. studentId is the item key, and Compose requires
        // keys to be unique within the list.
        items(market.value.graduates.reversed(), key = { it.studentId }) { g ->
            Row(Modifier.fillMaxWidth().background(Color(0xFF12283C)).clickable { selected.value = g }.padding(10.dp)) {
                Text("${g.name} · ${g.graduateYear}届", color = Color.White, fontSize = 13.sp, modifier = Modifier.weight(1f))
                Text(g.status.displayName, color = Color(0xFF8FA6BB), fontSize = 12.sp)
            }
        }
    }
}

@Composable
internal fun ArchiveRow(label: String, value: String) {
    Row(Modifier.fillMaxWidth()) {
        Text(label, color = Color(0xFF8FA6BB), fontSize = 12.sp, modifier = Modifier.weight(1f))
        Text(value, color = Color.White, fontSize = 12.sp)
    }
}

@Composable
internal fun EmploymentOverviewCard(stats: EmploymentStats) = Card("就业概况") {
    ArchiveRow("毕业生", "${stats.totalGraduates} 人")
    ArchiveRow("已有去向", "${stats.employedCount} 人")
}

@Composable
internal fun EmploymentRateCard(stats: EmploymentStats) = Card("就业率") {
    // The rate is truncated to a whole percent, so 0.876 shows 87%; the salary is formatted with
    // two decimals in the device's default locale.
    ArchiveRow("去向落实率", "${(stats.employmentRate * 100).toInt()}%")
    ArchiveRow("平均月薪", "${"%.2f".format(stats.averageSalary)} 万")
}

@Composable
internal fun IndustryDistributionCard(industries: List<Pair<Industry, Int>>) = Card("行业分布") {
    // An empty list shows only the placeholder, because the forEach then adds nothing.
    if (industries.isEmpty()) Text("暂无就业数据", color = Color(0xFF8FA6BB), fontSize = 12.sp)
    industries.forEach { (industry, count) -> ArchiveRow(industry.displayName, "$count 人") }
}

@Composable
internal fun PartnerEmployersCard(employers: List<PartnerEmployer>) = Card("合作单位") {
    // Each row shows hiredThisYear against hiresPerYear for that employer.
    employers.forEach { ArchiveRow("${it.name} · ${it.industry.displayName}", "今年 ${it.hiredThisYear}/${it.hiresPerYear}") }
}

@Composable
private fun Card(title: String, content: @Composable () -> Unit) {
    Column(Modifier.fillMaxWidth().background(Color(0xFF12283C)).padding(12.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
        Title(title)
        content()
    }
}

@Composable
private fun Title(text: String) {
    Text(text, color = Color(0xFF90CAF9), fontWeight = FontWeight.Bold, fontSize = 14.sp)
}
