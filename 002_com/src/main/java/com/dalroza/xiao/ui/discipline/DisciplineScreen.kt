/*
 * Renders the discipline-building screen from DisciplineViewModel's state flow as one scrolling
 * list: an intro card, an optional message banner, a reference summary, then one title and the
 * matching rows for each CollegeType, and a footer. Data flows one way, from state.rows into the
 * rows, and user actions flow back as model.invest(id) from the invest buttons or
 * model.consumeMessage() from the banner's close mark. Rows are grouped by filtering the whole row
 * list once per college, so colleges appear in enum declaration order and a college with no rows
 * still shows its title.
 */
package com.dalroza.xiao.ui.discipline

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
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Text
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel

import com.dalroza.xiao.domain.model.DisciplineCatalog
import com.dalroza.xiao.domain.policy.CollegeType

/**
 * 学科建设界面：按学院分组列出学科，每条显示评级、当前加成、累计投入与投入按钮。
 */
@Composable
fun DisciplineScreen(model: DisciplineViewModel = hiltViewModel()) {
    // The delegated read subscribes this composable to the flow, so every new UiState recomposes
    // the whole list.
    val state by model.state.collectAsState()
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0xFF0B1724))
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        item { DisciplineIntro() }
        // The banner item exists only while message is non-null, and the current text is handed to
        // it so the banner itself never reads state.
        state.message?.let { item { MessageBanner(model, it) } }
        item { ReferenceSummary(state) }
        // Each college does a full filter pass over state.rows. Rows keep their original relative
        // order within a college.
        CollegeType.entries.forEach { c ->
            val rows = state.rows.filter { it.def.college == c }
            item { CollegeTitle(c) }
            // Items are addressed by index into the filtered list with no keys, so list identity
            // is positional and shifts if rows are reordered.
            items(rows.size) { i -> CollegeRowItem(rows[i], model) }
        }
        item { DisciplineFooter() }
    }
}

@Composable
private fun CollegeTitle(c: CollegeType) {
    // The unlock suffix appears only when unlockLevel is above 1. For example, level 3 gives the
    // name followed by " · 学院 Lv.3 解锁", while level 1 shows the bare name.
    Text(
        c.displayName + if (c.unlockLevel > 1) " · 学院 Lv.${c.unlockLevel} 解锁" else "",
        color = Color(0xFFFFE7B3),
        fontWeight = FontWeight.Bold,
        fontSize = 14.sp,
        modifier = Modifier.padding(top = 8.dp)
    )
}

@Composable
private fun CollegeRowItem(row: DisciplineViewModel.Row, model: DisciplineViewModel) {
    // The lambda ignores the String it receives and invests by the captured row.def.id, which
    // DisciplineRow passes anyway.
    DisciplineRow(row, onInvest = { model.invest(row.def.id) })
}

@Composable
private fun DisciplineRow(row: DisciplineViewModel.Row, onInvest: (String) -> Unit) {
    val s = row.state
    // Any rating outside the five listed grades, including "NONE", falls to the muted grey
    // default.
    val ratingColor = when (s.lastRating) {
        "A+" -> Color(0xFFFFD54F)
        "A" -> Color(0xFF7ED8A0)
        "B" -> Color(0xFF1E96C8)
        "C" -> Color(0xFFB8C7D6)
        "D" -> Color(0xFFE08A8A)
        else -> Color(0xFF5B7186)
    }
    // All four conditions must hold. This one flag drives the button's clickability, background
    // and text colour, so a disabled button ignores taps rather than reporting an error.
    val enabled = row.collegeFounded && !row.levelLocked && !row.maxed && row.affordable

    Column(
        Modifier
            .fillMaxWidth()
            .background(Color(0xFF12283C))
            .padding(12.dp)
    ) {
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            Column(Modifier.weight(1f)) {
                Text(row.def.name, color = Color.White, fontWeight = FontWeight.Bold, fontSize = 15.sp)
                Text(row.def.desc, color = Color(0xFF8FA6BB), fontSize = 11.sp)
            }
            Box(
                Modifier
                    .background(Color(0xFF0B2038))
                    .padding(horizontal = 8.dp, vertical = 4.dp)
            ) {
                // "NONE" shows the not-evaluated label. Any other value shows grade and year, for
                // example "B · " followed by lastEvalYear.
                Text(
                    if (s.lastRating == "NONE") "未评估" else "${s.lastRating} · ${s.lastEvalYear}",
                    color = ratingColor, fontSize = 11.sp, fontWeight = FontWeight.Bold
                )
            }
        }
        Spacer(Modifier.height(8.dp))
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.SpaceBetween) {
            Column {
                Text(
                    DisciplineCatalog.bonusLabel(s) + " · 累计投入 ${s.investWan.toInt()} 万",
                    color = Color(0xFFB8C7D6), fontSize = 11.sp
                )
                // Only the first blocking reason is shown, in the order founded, level lock,
                // maxed. Unaffordability is never shown here and appears only on the button.
                if (!row.collegeFounded) {
                    Text("需先成立${row.def.college.displayName}", color = Color(0xFFE08A8A), fontSize = 11.sp)
                } else if (row.levelLocked) {
                    Text("校园 Lv.${row.def.college.unlockLevel} 解锁", color = Color(0xFFE08A8A), fontSize = 11.sp)
                } else if (row.maxed) {
                    Text("建设已满级", color = Color(0xFF7ED8A0), fontSize = 11.sp)
                }
            }
            Box(
                Modifier
                    .background(if (enabled) Color(0xFF1E96C8) else Color(0xFF31465C))
                    .clickable(enabled = enabled) { onInvest(row.def.id) }
                    .padding(horizontal = 14.dp, vertical = 8.dp)
            ) {
                Text(
                    when {
                        row.maxed -> "满级"
                        !row.collegeFounded || row.levelLocked -> "未解锁"
                        // This branch is reached only when the row is unlocked and not maxed. If
                        // affordable is also true, the else branch shows the next cost truncated
                        // to whole units.
                        !row.affordable -> "钱不够"
                        else -> "投入 ${row.nextCostWan.toInt()} 万"
                    },
                    color = if (enabled) Color.White else Color(0xFF9DB0C2),
                    fontSize = 12.sp, fontWeight = FontWeight.Bold
                )
            }
        }
    }
}

/** 参考条：列出部分学科当前的加成数值。 */
@Composable
private fun ReferenceSummary(state: DisciplineViewModel.UiState) {
    // Each lookup takes the first row whose auraId matches. If no row matches, its summary line is
    // simply left out.
    val ub = state.rows.firstOrNull { it.state.auraId == DisciplineCatalog.SYS_UBIQUITOUS }
    val eis = state.rows.firstOrNull { it.state.auraId == DisciplineCatalog.SYS_EISENSTEINIAN }
    val cts = state.rows.firstOrNull { it.state.auraId == DisciplineCatalog.SYS_CATALYTIC }
    Column(
        Modifier
            .fillMaxWidth()
            .background(Color(0xFF1B3D36))
            .padding(12.dp)
    ) {
        Text("参考 · 言约创建加成（首投评级可见）", color = Color(0xFFFFE7B3), fontSize = 12.sp, fontWeight = FontWeight.Bold)
        Spacer(Modifier.height(6.dp))
        if (ub != null) {
            // String.format uses the default locale, so the decimal separator may differ by
            // device. A value of 3.456 renders as "3.46".
            Text(
                "7-1 ${ub.def.name}：创建百分比 ${"%.2f".format(ub.state.ubAdvance)}%（上限 20%）",
                color = Color(0xFFC3F1D2), fontSize = 11.sp
            )
        }
        if (eis != null) {
            Text(
                "7-2 ${eis.def.name}：创建百分比 ${"%.2f".format(eis.state.eisBonus)}%（上限 12%）",
                color = Color(0xFFB6CFE8), fontSize = 11.sp
            )
        }
        if (cts != null) {
            // The fraction is scaled to a percentage and truncated, so 0.057 shows as +5%.
            val peRaise = (cts.state.ctsDoubleMass * 100).toInt()
            Text(
                "7-3 ${cts.def.name}：自评加 ${"%.2f".format(cts.state.ctsCreateWan)} 万（上限 8486 万），派驻双倍 10%（当前 +$peRaise%）",
                color = Color(0xFFE7B0B0), fontSize = 11.sp
            )
        }
        Spacer(Modifier.height(4.dp))
        // This text is static and does not change with state.
        Text(
            "首投启用 + 10 级方向沉淀 +选方向加分 +求职跑山加成。\n" +
                "获客：D-1/D-2 投资学院获方向 + 匹配方向命中 → 首次自主求职押中加权；" +
                "D-3/D-4/D-5 纵向条线 → 面试门槛跨阶 / 高难度选项强加成 / 跑山首胜 +3% 永久收益。",
            color = Color(0xFF8FA89D), fontSize = 10.sp
        )
    }
}

@Composable
private fun DisciplineIntro() {
    Column(
        Modifier
            .fillMaxWidth()
            .background(Color(0xFF14342E))
            .padding(14.dp)
    ) {
        Text("学科建设 · 投入加成", color = Color(0xFFFFE7B3), fontWeight = FontWeight.Bold)
        Spacer(Modifier.height(4.dp))
        Text(
            "投入进度 0/5/10/20/50/60 万 → Lv.1~6。每升一级，对应加成按档序 b1~b6 取极差一次性解锁。\n" +
                "董事会每年 6 月评估\"就绪\"的学院，按 D/C/B/A/A+ 评级：带 SYS 的系给创建言约的百分比小加成；" +
                "带 LAB 的给录用打分微加分；SVC 加培养/科研/学校发展；PE 把学生直接奖成员工；" +
                "EXA 求职倾向；EIS 绩效匹配；CTS 整体再涨自评 + Lv 内自评值；TEA 周期驻校 EXP。",
            color = Color(0xFF8FA89D),
            fontSize = 11.sp
        )
    }
}

@Composable
private fun DisciplineFooter() {
    // The footer reads no state; its figures are fixed text.
    Text(
        "提示 · 方向对齐门槛（策划案 §8.1）：A/A+ 得 +15%；B 得 +10%；C 得 +5%；D 得 +0%。当前 P0 EvaluationEngine 默认 rank=0 → D 档；" +
            "玩家要享受高评级加码，需配合求职命中公司 + 岗位契合度评分（P2 接入）。",
        color = Color(0xFF6B8078),
        fontSize = 10.sp,
        modifier = Modifier.padding(top = 8.dp)
    )
}

@Composable
private fun MessageBanner(model: DisciplineViewModel, text: String) {
    Row(
        Modifier
            .fillMaxWidth()
            .background(Color(0xFF2A211A))
            .padding(10.dp)
    ) {
        Text(text, color = Color(0xFFFFE7B3), fontSize = 12.sp, modifier = Modifier.weight(1f))
        // The clickable modifier sits outside the padding, so the 8dp gap before the mark is also
        // tappable. The banner only disappears once the view model emits a state whose message is
        // null.
        Text("×", color = Color(0xFFFFE7B3), fontWeight = FontWeight.Bold, fontSize = 13.sp, modifier = Modifier.clickable { model.consumeMessage() }.padding(start = 8.dp))
    }
}
