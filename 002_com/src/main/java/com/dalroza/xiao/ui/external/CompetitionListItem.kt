/*
 * Renders a competition card from a State holding the view model's competition UI state, and sends
 * every tap back to the view model. It shows an optional tappable message first. It then shows
 * either a hint when the catalog is empty, or a header with the unregistered count and a
 * register-all action, the active registrations, and one row per catalog entry. Any last summary
 * text comes at the end. An entry counts as registered when an active registration's trackName and
 * tier equal the entry's track displayName and tier name.
 */
package com.dalroza.xiao.ui.external

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Each read goes through state.value, so the composition tracks the State and recomposes when the
 * view model publishes a new CompetitionUiState.
 */
@Composable
internal fun CompetitionListItem(
    state: State<ExternalViewModel.CompetitionUiState>,
    model: ExternalViewModel,
) = Column(
    modifier = Modifier.fillMaxWidth().background(Color.White).padding(12.dp),
    verticalArrangement = Arrangement.spacedBy(8.dp),
) {
    val message = state.value.message
    // Tapping the message calls consumeMessage; the text disappears only once the model publishes
    // a state whose message is null.
    if (message != null) {
        Text(
            text = message,
            color = Color(0xFFD49A45),
            fontSize = 12.sp,
            modifier = Modifier.clickable { model.consumeMessage() },
        )
    }

    if (state.value.catalog.isEmpty()) {
        Text(
            text = "成立学院后，对应大类学生才能代表学校参赛",
            color = Color(0xFF617386),
            fontSize = 12.sp,
        )
    } else {
        // 头部：可报名数 + 一键参赛
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Counts catalog entries with no matching active registration. For example, 5 entries
            // with 2 matched gives 3. Several active registrations for the same pair still remove
            // only that one entry from the count.
            val unregistered = state.value.catalog.count { entry ->
                state.value.active.none { it.trackName == entry.track.displayName && it.tier == entry.tier.name }
            }
            Text(
                text = "可报名 $unregistered 项",
                color = Color(0xFF617386),
                fontSize = 12.sp,
            )
            Text(
                text = "一键参赛",
                color = Color(0xFF1E96C8),
                fontSize = 13.sp,
                fontWeight = FontWeight.Bold,
                modifier = Modifier.clickable { model.registerAllCompetitions() },
            )
        }

        // 已报名区
        state.value.active.forEach { reg ->
            Text(
                text = "已报名：${reg.name}（${reg.resolveMonth}月结算）",
                color = Color(0xFF2E9B78),
                fontSize = 12.sp,
            )
        }

        // 报名列表
        state.value.catalog.forEach { entry ->
            val registered = state.value.active.any {
                // Uses the same match rule as the header count, so the two must stay in step or
                // the count and the per-row labels will disagree.
                it.trackName == entry.track.displayName && it.tier == entry.tier.name
            }
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Column(modifier = Modifier.weight(1f)) {
                    Text(
                        text = "${entry.tier.displayName}·${entry.track.displayName}",
                        color = Color(0xFF182635),
                        fontSize = 13.sp,
                        fontWeight = FontWeight.Bold,
                    )
                    // toInt drops any fractional part of the fee and prize before they are shown
                    // in 万.
                    Text(
                        text = "报名 ${entry.entryFee.toInt()}万 · 奖金 ${entry.prize.toInt()}万 + ${entry.reputationReward}声誉",
                        color = Color(0xFF617386),
                        fontSize = 11.sp,
                    )
                }
                // Registered rows show a plain label with no click handler, so a row's register
                // action is offered only while its pair is absent from active.
                if (registered) {
                    Text(text = "已报名", color = Color(0xFF2E9B78), fontSize = 12.sp)
                } else {
                    Text(
                        text = "报名",
                        color = Color(0xFF1E96C8),
                        fontSize = 13.sp,
                        fontWeight = FontWeight.Bold,
                        modifier = Modifier.clickable {
                            // Passes the entry's track and tier objects unchanged; this composable
                            // does no fee or duplicate checks of its own.
                            model.registerCompetition(entry.track, entry.tier)
                        },
                    )
                }
            }
        }
    }

    // 结算摘要
    if (state.value.lastSummary.isNotEmpty()) {
        // Placed after both branches, so the summary shows even when the catalog is empty.
        Text(
            text = state.value.lastSummary,
            color = Color(0xFF617386),
            fontSize = 11.sp,
        )
    }
}
