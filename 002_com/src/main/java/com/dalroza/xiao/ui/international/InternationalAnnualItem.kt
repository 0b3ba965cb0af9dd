/*
 * Draws one full-width summary row for a lazy list, showing three yearly figures from the
 * international UI state. It reads the state through a Compose State, so the row recomposes
 * whenever the view model publishes a new UiState.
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

class InternationalAnnualItem(
    private val state: State<InternationalViewModel.UiState>,
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
    ) {
        // SpaceBetween puts the first stat at the start edge, the last at the end edge, and the
        // middle one centred between them.
        Row(
            modifier = Modifier.fillMaxWidth().background(Color(4279380028L)).padding(12.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top,
        ) {
            // A literal plus sign is put in front, so an annualRep of 5 shows as +5.
            Stat("年度声誉", "+${state.value.annualRep}")
            Stat("外派交换生", "${state.value.outgoingCount} 人")
            Stat("留学生毕业", "${state.value.intlGraduated} 人")
        }
    }
}
