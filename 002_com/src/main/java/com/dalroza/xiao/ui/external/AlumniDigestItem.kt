/*
 * Adds a single lazy-list row whose content is chosen from the alumni digest held in the passed
 * State, so reading state.value inside the item lambda lets Compose redraw the row when that state
 * changes.
 */
package com.dalroza.xiao.ui.external

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Text
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

// Alumni summary card: an empty-state hint, or the totals followed by the notable alumni.
internal fun LazyListScope.alumniDigestItem(
    state: State<ExternalViewModel.CompetitionUiState>,
) {
    // One item holds the whole card, so every notable line lives inside this row instead of
    // getting its own lazy item.
    item {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.White)
                .padding(12.dp),
            verticalArrangement = Arrangement.spacedBy(6.dp),
        ) {
            // Only a total of exactly zero shows the hint, and any other value takes the summary
            // branch.
            if (state.value.alumniDigest.total == 0) {
                Text(
                    "\u8fd8\u6ca1\u6709\u6bd5\u4e1a\u751f\u3002\u5b66\u751f\u6bd5\u4e1a\u540e\u5c06\u8fdb\u5165\u6821\u53cb\u7f51\u7edc\uff0c\u4f18\u79c0\u6821\u53cb\u4f1a\u5728\u8fd9\u91cc\u4eae\u76f8\u3002",
                    color = Color(0xFF617386),
                    fontSize = 12.sp,
                )
            } else {
                // Total, network level and the integer form of average satisfaction are joined by
                // plain string concatenation into one bold line.
                Text(
                    "\u6821\u53cb " + state.value.alumniDigest.total +
                        " \u4eba \u00b7 \u6821\u53cb\u7f51\u7edc Lv." + state.value.alumniDigest.networkLevel +
                        " \u00b7 \u5e73\u5747\u6ee1\u610f\u5ea6 " + state.value.alumniDigest.avgSatisfaction.toInt() +
                        "%",
                    color = Color(0xFF182635),
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Bold,
                )
                // An empty notable list leaves just the summary line, and entries appear in list
                // order.
                for (notable in state.value.alumniDigest.notable) {
                    Text(
                        "\u00b7 " + notable,
                        color = Color(0xFF617386),
                        fontSize = 12.sp,
                    )
                }
            }
        }
    }
}
