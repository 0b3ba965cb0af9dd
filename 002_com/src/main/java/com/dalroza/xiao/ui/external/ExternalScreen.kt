/*
 * Draws one scrolling screen whose content switches among three pages held in local state: a
 * competition page, a round-upload page and a sensor and history page. The view model supplies two
 * flows, state and competitionUi, which are collected so that each new emission recomposes the
 * list, and the settings switch writes back through model.setParallelLanes. Each page adds its
 * items to a single LazyColumn through if (page == …) branches, so only the active page's items
 * are emitted, while the header and footer items are emitted on every page. The competition banner
 * reports taps through onItemClick with a resource id, so the caller decides what happens next.
 */
package com.dalroza.xiao.ui.external

import androidx.compose.foundation.background
import androidx.compose.foundation.border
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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.dalroza.xiao.R

/**
 * model defaults to a Hilt-provided instance and onItemClick to a no-op, so the screen can be
 * placed without arguments.
 */
@Composable
fun ExternalScreen(
    model: ExternalViewModel = hiltViewModel(),
    onItemClick: (Int) -> Unit = {}
) {
    // state is read through a delegate, so each read gives the latest collected value;
    // competitionState is kept as a State object rather than unwrapped, and is passed that way to
    // CompetitionListItem and alumniDigestItem.
    val state by model.state.collectAsState()
    val competitionState = model.competitionUi.collectAsState()
    // 1 = 赛事, 0 = 上送, 2 = 数据
    var page by remember { mutableIntStateOf(1) }
    // page lives in remember, so it survives recomposition but returns to its initial value 1, the
    // competition page, when the screen leaves composition; every branch below reads it.
    LazyColumn(
        Modifier
            .fillMaxSize()
            .background(Color(0xFF0B1724))
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        // Header with page switcher; on the competition page the entry banner sits below it
        item {
            Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
                Row(
                    Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Column {
                        // Title and subtitle map page with the same when; any value other than 1
                        // or 0 falls to else, so page 2 shows 数据.
                        Text(
                            when (page) {
                                1 -> "赛事"
                                0 -> "上送"
                                else -> "数据"
                            },
                            color = SiFg,
                            fontSize = 26.sp,
                            fontFamily = SiDisplayFont,
                            fontWeight = FontWeight.Bold,
                            letterSpacing = (-0.5).sp
                        )
                        Text(
                            when (page) {
                                1 -> "A/B 赛道并行计数"
                                0 -> "赛道 A · OEM"
                                else -> "传感 · 历史"
                            },
                            color = SiSub,
                            fontSize = 11.sp,
                            fontFamily = SiMonoFont
                        )
                    }
                    // 右上角页面切换：赛事 / 上送 / 数据（轻量胶囊）
                    val segShape = RoundedCornerShape(20.dp)
                    Row(
                        Modifier
                            .clip(segShape)
                            .background(SiCard)
                            .border(1.dp, SiLine, segShape)
                            .padding(3.dp),
                        horizontalArrangement = Arrangement.spacedBy(2.dp)
                    ) {
                        // The pairs set both the order of the chips and the value each writes to
                        // page, so the chip with value 1 is drawn first. A chip counts as selected
                        // when its value equals page, which switches its background to Green and
                        // its text to SiDark.
                        listOf(1 to "赛事", 0 to "上送", 2 to "数据").forEach { (v, label) ->
                            val sel = page == v
                            // clickable comes before padding, so the whole padded chip takes the
                            // tap, not only the label; setting page recomposes the list with the
                            // chosen page's items.
                            Box(
                                modifier = Modifier
                                    .clip(RoundedCornerShape(16.dp))
                                    .background(if (sel) Green else Color.Transparent)
                                    .clickable { page = v }
                                    .padding(horizontal = 10.dp, vertical = 5.dp),
                                contentAlignment = Alignment.Center
                            ) {
                                Text(
                                    label,
                                    fontSize = 11.sp,
                                    fontFamily = SiMonoFont,
                                    fontWeight = FontWeight.Medium,
                                    color = if (sel) SiDark else SiSub
                                )
                            }
                        }
                    }
                }

                // Competition entry banner
                if (page == 1) {
                    // The banner is part of the header item and appears only while page is 1; a
                    // tap anywhere on it calls onItemClick with R.id.competitionFragment.
                    SiCard(modifier = Modifier.clickable { onItemClick(R.id.competitionFragment) }) {
                        Row(
                            Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // weight(1f) gives the label all remaining width, which pushes the 进入
                            // → tag to the right edge.
                            Column(Modifier.weight(1f)) {
                                Text("💬 ASR + MT + TTS 全管线", color = SiFg, fontSize = 14.sp,
                                    fontFamily = SiDisplayFont, fontWeight = FontWeight.SemiBold)
                            }
                            Box(
                                Modifier.clip(androidx.compose.foundation.shape.RoundedCornerShape(8.dp))
                                    .background(Green.copy(alpha = 0.15f))
                                    .padding(horizontal = 10.dp, vertical = 4.dp)
                            ) {
                                Text("进入 →", fontSize = 10.sp, fontFamily = SiMonoFont, color = Green)
                            }
                        }
                    }
                }
            }
        }

        // alumniDigestItem is called in the list scope rather than inside item {}, so any items it
        // adds sit after the caption and the list item.
        if (page == 1) {
            item { DiffText("Threshold: 500 ms · Based on 5Hz/30%", color = SiSub, fontSize = 10.sp, fontFamily = SiMonoFont) }
            item { CompetitionListItem(competitionState, model) }
            alumniDigestItem(competitionState)
        }

        // Round info
        if (page == 0) {
            item {
                Text("LAST ROUND", color = SiSub, fontSize = 10.sp,
                    fontFamily = SiMonoFont, letterSpacing = 0.5.sp)
            }
            item {
                SiCard {
                    // Without a lastResult the card shows only the prompt text. The !! reads below
                    // rely on this null check, because state is a delegated local and so
                    // lastResult cannot be smart-cast.
                    if (state.lastResult != null) {
                        Row(
                            Modifier.fillMaxWidth(),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Column(Modifier.weight(1f)) {
                                Text(state.lastResult!!.recognizedText, color = SiFg, fontSize = 16.sp,
                                    fontFamily = SiDisplayFont, fontWeight = FontWeight.SemiBold)
                                Text("意图: ${state.lastResult!!.intent}",
                                    color = SiSub, fontSize = 10.sp, fontFamily = SiMonoFont,
                                    modifier = Modifier.padding(top = 2.dp))
                            }
                            // totalMs is printed with no decimals, for example 412.6 becomes
                            // 413ms.
                            Text(
                                "%.0fms".format(state.lastResult!!.totalMs),
                                color = Green, fontSize = 16.sp, fontWeight = FontWeight.Bold
                            )
                        }
                    } else {
                        Text("连接平板后开始竞赛", color = SiSub, fontSize = 12.sp,
                            fontFamily = SiMonoFont)
                    }

                    // The same condition is checked again after the if/else, so the per-stage
                    // timing row sits under the summary row and appears only when a result exists.
                    if (state.lastResult != null) {
                        Spacer(Modifier.height(8.dp))
                        Row(
                            Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.SpaceAround
                        ) {
                            RoundTiming("ASR", state.lastResult!!.asrMs, Ice)
                            RoundTiming("MT", state.lastResult!!.mtMs, Yellow)
                            RoundTiming("TTS", state.lastResult!!.ttsMs, Orange)
                        }
                    }
                }
            }
        }

        if (page == 2) {
            // OEM muscle bar (reuse multi-signal)
            item {
                Text("MUSCLE SENSOR", color = SiSub, fontSize = 10.sp,
                    fontFamily = SiMonoFont, letterSpacing = 0.5.sp)
            }
            // MuscleSensor receives the whole view model rather than a value taken from state.
            item { SiCard { MuscleSensor(model) } }

            // Round history and session stats
            item {
                Text("ROUND HISTORY", color = SiSub, fontSize = 10.sp,
                    fontFamily = SiMonoFont, letterSpacing = 0.5.sp)
            }
            item {
                Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
                    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        // Each history entry becomes one RoundCard in this single Row, in the
                        // order state.history lists them; an empty history leaves the row empty.
                        state.history.forEach { h -> RoundCard(h.round, h.avgMs) }
                    }

                    // The stats card, the timeline and the metrics grid are all inside this check,
                    // so with stats null page 2 shows only the history row.
                    if (state.stats != null) {
                        SiCard {
                            Row(
                                Modifier.fillMaxWidth(),
                                horizontalArrangement = Arrangement.SpaceBetween
                            ) {
                                Column {
                                    Text("SESSION AVG", color = SiSub, fontSize = 10.sp,
                                        fontFamily = SiMonoFont, letterSpacing = 0.5.sp)
                                    Text("%.0fms".format(state.stats!!.avgMs), color = Green,
                                        fontSize = 28.sp, fontWeight = FontWeight.Bold)
                                }
                                Column {
                                    AbStat("A", "%.0fms".format(state.stats!!.aMs), Green)
                                    AbStat("B", "%.0fms".format(state.stats!!.bMs), Orange3)
                                    // %+ always prints a sign, so a delta of 12.4 shows as +12ms
                                    // and -37.6 as -38ms.
                                    AbStat("Δ", "%+.0fms".format(state.stats!!.deltaMs), Yellow)
                                }
                            }
                        }

                        // Raw timeline lane bars
                        SiCard {
                            Row(
                                Modifier.fillMaxWidth(),
                                horizontalArrangement = Arrangement.SpaceBetween
                            ) {
                                Text("LAST RUN TIMELINE", color = SiSub, fontSize = 10.sp,
                                    fontFamily = SiMonoFont, letterSpacing = 0.5.sp)
                                Text("ONLINE", color = Green, fontSize = 11.sp, fontFamily = SiMonoFont)
                            }
                            // idx is the lane's position in state.lanes and is passed with its
                            // name, status and total to RoundLaneRow.
                            state.lanes.forEachIndexed { idx, lane ->
                                RoundLaneRow(lane.name, lane.status, idx, lane.totalMs)
                            }
                        }

                        // Performance comparison grid
                        SiCard {
                            // Rates are printed with one decimal and no unit, for example 3.14
                            // becomes 3.1.
                            MetricRow("FT rate", "${"%.1f".format(state.stats!!.ftPct)}")
                            MetricRow("FP rate", "${"%.1f".format(state.stats!!.fpPct)}")
                        }
                    }
                }
            }
        }

        // Competition Settings
        if (page == 0) {
            // This second page == 0 block comes after the page 2 block in code, but only one page
            // is active at a time, so on page 0 the settings items follow the last-round card
            // directly.
            item {
                Text("COMPETITION SETTINGS", color = SiSub, fontSize = 10.sp,
                    fontFamily = SiMonoFont, letterSpacing = 0.5.sp)
            }
            item {
                SiCard {
                    Row(
                        Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Column(Modifier.weight(1f)) {
                            Text("赛道 A → B 并行", color = SiFg, fontSize = 12.sp, fontFamily = SiDisplayFont)
                            Text("同时开启 A/B 赛道时的调度间隔", color = SiSub, fontSize = 10.sp, fontFamily = SiMonoFont)
                        }
                        // The Switch is controlled: it shows state.parallelLanes, and a toggle
                        // only asks the model to change it, so the thumb moves only after the
                        // state flow emits the new value.
                        Switch(
                            checked = state.parallelLanes,
                            onCheckedChange = { model.setParallelLanes(it) }
                        )
                    }
                    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
                        Column(Modifier.weight(1f)) {
                            Text("FT 计数详情", color = SiFg, fontSize = 12.sp, fontFamily = SiDisplayFont)
                            Text("显示每次 FT 率的详细记录", color = SiSub, fontSize = 10.sp, fontFamily = SiMonoFont)
                        }
                        // The 展开 › tag is a styled Box with no click handler of its own.
                        Box(Modifier.clip(androidx.compose.foundation.shape.RoundedCornerShape(10.dp)).background(SiAlt).padding(horizontal = 10.dp, vertical = 4.dp)) {
                            Text("展开 ›", color = SiSub, fontSize = 10.sp, fontFamily = SiMonoFont)
                        }
                    }
                }
            }
        }

        // The footer item is outside every page check, so it ends the list on all three pages.
        item {
            Text(
                "© Sample Works · ARM OS 竞赛平台",
                color = SiSub,
                fontSize = 10.sp,
                fontFamily = SiMonoFont
            )
        }
    }
}
