/*
 * Draws the summary row of the international list with three current figures taken from UiState.
 * The values are read from the State during composition, so the row updates on each new state.
 */
package com.dalroza.xiao.ui.international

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

class InternationalOverviewItem(
    private val state: State<InternationalViewModel.UiState>,
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth().background(Color(4279380028L)).padding(12.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top,
        ) {
            // The partner count is the size of signedIds, the same list that the partner rows
            // index into.
            Stat("合作院校", "${state.value.signedIds.size} 所")
            Stat("在读留学生", "${state.value.intlCount} 人")
            // Locale.CHINA fixes a dot as the decimal separator, and %.1f rounds to one decimal,
            // so 12.34 shows as 12.3 万.
            Stat("月学费收入", String.format(Locale.CHINA, "%.1f 万", state.value.monthlyIncome))
        }
    }
}
