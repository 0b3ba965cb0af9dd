package com.dalroza.xiao.ui.governance

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel

import com.dalroza.xiao.R
import com.dalroza.xiao.ui.policy.PolicyViewModel

/** 校务入口: 每块跳到它的页面 (tab). */
private val governanceEntries = listOf(
    Entry("大学政策", R.drawable.ic_policy_tuition, 16),
    Entry("办学报表", R.drawable.ic_clipboard, 11),
    Entry("奖助学金", R.drawable.ic_scholarship, 29),
    Entry("校友与就业", R.drawable.ic_graduation, 15),
    Entry("在校生名册", R.drawable.ic_student_roster, 8),
    Entry("通知待办", R.drawable.ic_notification, 14),
    Entry("成就墙", R.drawable.ic_trophy, 10),
    Entry("股票", R.drawable.ic_trend_up, 6),
    Entry("招生宣传", R.drawable.ic_megaphone, 12),
    Entry("声望", R.drawable.ic_star, 20),
    Entry("兴趣小组", R.drawable.ic_people, 17),
    Entry("季节活动", R.drawable.ic_celebration, 18),
    Entry("家长", R.drawable.ic_house, 27),
    Entry("政府检查", R.drawable.ic_government, 28),
    Entry("课表", R.drawable.ic_calendar, 31),
    Entry("考试", R.drawable.ic_memo, 32),
)

/**
 * 学校治理 (tab 1): 预算分配与校务入口两页.
 */
@Composable
fun GovernanceScreen(onNavigate: (Int) -> Unit, viewModel: PolicyViewModel = hiltViewModel()) {
    val policies by viewModel.policies.collectAsState()
    val message by viewModel.operationMessage.collectAsState()
    var tab by rememberSaveable { mutableIntStateOf(0) }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0xFFF3F6FA))
            .verticalScroll(rememberScrollState())
            .padding(16.dp),
    ) {
        Text("学校治理", color = Color(0xFF182635), fontSize = 18.sp, fontWeight = FontWeight.Bold)
        Spacer(Modifier.height(8.dp))
        TabRow(selectedTabIndex = tab) {
            Tab(selected = tab == 0, onClick = { tab = 0 }, text = { Text("预算分配") })
            Tab(selected = tab == 1, onClick = { tab = 1 }, text = { Text("校务入口") })
        }
        Spacer(Modifier.height(12.dp))
        message?.let {
            Text(it, color = Color(0xFF7A4B00), fontSize = 12.sp, modifier = Modifier.clickable { viewModel.consumeMessage() })
            Spacer(Modifier.height(6.dp))
        }
        if (tab == 0) {
            BudgetTab(policies, viewModel)
        } else {
            governanceEntries.chunked(2).forEach { row ->
                Row(horizontalArrangement = Arrangement.spacedBy(12.dp), modifier = Modifier.fillMaxWidth().padding(bottom = 12.dp)) {
                    row.forEach { entry -> EntryTile(entry, Modifier.weight(1f)) { onNavigate(entry.target) } }
                    if (row.size == 1) Spacer(Modifier.weight(1f))
                }
            }
        }
    }
}

@Composable
private fun EntryTile(entry: Entry, modifier: Modifier, onClick: () -> Unit) {
    Row(
        modifier = modifier
            .background(Color.White, RoundedCornerShape(10.dp))
            .clickable(onClick = onClick)
            .padding(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Image(painterResource(entry.icon), contentDescription = null, modifier = Modifier.size(28.dp))
        Spacer(Modifier.size(8.dp))
        Text(entry.label, color = Color(0xFF182635), fontSize = 13.sp)
    }
}

/** 加减按钮; 不可用时变灰且不响应. */
@Composable
internal fun StepButton(label: String, enabled: Boolean, onClick: () -> Unit) {
    Box(
        modifier = Modifier
            .size(32.dp)
            .background(if (enabled) Color(0xFF2F80ED) else Color(0xFFC9D2DC), RoundedCornerShape(8.dp))
            .clickable(enabled = enabled, onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        Text(label, color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.Bold)
    }
}
