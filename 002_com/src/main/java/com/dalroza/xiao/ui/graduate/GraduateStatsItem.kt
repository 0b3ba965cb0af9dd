/*
 * Shows a summary row of enrolled students with their master's and PhD split, this year's quotas
 * and monthly research funding. The enrolled total and the quotas come from state.value each time
 * the row composes, while masters, phds and income are fixed at construction.
 */
package com.dalroza.xiao.ui.graduate

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import java.util.Locale

class GraduateStatsItem(private val masters: Int, private val phds: Int, private val income: Double, private val state: State<GraduateViewModel.UiState>) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        val rowModifier = Modifier.fillMaxWidth().background(Color(4279380028L)).padding(12.dp)
        Row(rowModifier, Arrangement.SpaceBetween, Alignment.Top) {
            // Reading state.value during composition means this row recomposes when the UiState
            // changes.
            Stat("在读", "${state.value.rows.size} 人（硕${masters}/博${phds}）")
            Stat("今年名额", "硕${state.value.quotaMaster}/博${state.value.quotaPhd}")
            // One decimal place, e.g. an income of 12.345 gives "12.3 万", and Locale.CHINA makes
            // the decimal separator '.'.
            Stat("月科研经费", String.format(Locale.CHINA, "%.1f 万", income))
        }
    }

}
