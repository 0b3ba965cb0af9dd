/*
 * Emits one BonusChip per activeBonus entry, in list order, inside the caller's flow row; an empty
 * list draws nothing.
 */
package com.dalroza.xiaozhang.ui.facility

import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

@Composable
internal fun FlowRowScope.BonusChips(
    activeBonus: List<Triple<String, String, Color>>
) {
    activeBonus.forEach { (label, value, color) ->
        BonusChip(label, value, color)
    }
}
