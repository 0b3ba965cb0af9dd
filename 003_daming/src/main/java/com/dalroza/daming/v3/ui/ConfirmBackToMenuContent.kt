/*
 * Renders the body of a confirmation dialog for going back to the main menu, as content for a
 * column supplied by the caller. It shows a title, a note saying progress is autosaved and the
 * save is not deleted, and two buttons of equal width. The buttons only forward the caller's
 * onCancel and onConfirm callbacks.
 */
package com.dalroza.daming.v3.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
internal fun ColumnScope.ConfirmBackToMenuContent(
    onCancel: () -> Unit,
    onConfirm: () -> Unit
) {
    Text(
        "返回主菜单？",
        modifier = Modifier.fillMaxWidth(),
        color = V3Red,
        fontSize = 21.sp,
        fontWeight = FontWeight.Bold,
        textAlign = TextAlign.Center
    )
    Text(
        "当前宗族进度已自动存档。返回主菜单会中断当前查看流程，但不会删除存档。",
        color = V3Ink,
        fontSize = 14.sp,
        lineHeight = 21.sp
    )
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top
    ) {
        // The stay-in-game choice is drawn as selected, so the harmless option is the emphasised
        // one and leaving takes a deliberate tap on the other button.
        V3SmallButton(
            "继续游戏",
            modifier = Modifier.weight(1f),
            selected = true,
            onClick = onCancel
        )
        V3SmallButton(
            "返回菜单",
            modifier = Modifier.weight(1f),
            onClick = onConfirm
        )
    }
}
