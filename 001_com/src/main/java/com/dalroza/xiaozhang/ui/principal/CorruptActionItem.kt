/*
 * Turns one index of availableActions into a corrupt-action card whose click passes that option to
 * setShowConfirmDialog.
 */
package com.dalroza.xiaozhang.ui.principal

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import com.dalroza.xiaozhang.domain.engine.CorruptionOption

/**
 * 昏招项
 * 
 * 功能：展开 availableActions 列表的每一项为昏招卡片
 */
@Composable
fun LazyItemScope.CorruptActionItem(
    index: Int,
    availableActions: List<CorruptionOption>,
    setShowConfirmDialog: (CorruptionOption) -> Unit
) {
    // An index outside availableActions throws IndexOutOfBoundsException.
    val option = availableActions[index]
    // Keying remember on option keeps the same click lambda across recompositions while the option
    // stays equal.
    val onClick = remember(option) {
        { setShowConfirmDialog(option) }
    }
    CorruptActionCard(option, onClick)
}
