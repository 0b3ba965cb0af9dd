/*
 * Wraps content in a full-width column with a 2 dp dark border, a light fill and 12 dp inner
 * padding. Children are stacked with 6 dp gaps.
 */
package com.dalroza.xiao.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/** 像素风硬边面板：浅底深边，内容纵向排列。 */
@Composable
fun PixelHardPanel(modifier: Modifier = Modifier, content: @Composable ColumnScope.() -> Unit) {
    // The caller's modifier is applied before fillMaxWidth and the border, so its own padding
    // lands outside the panel.
    Column(
        modifier.fillMaxWidth().border(2.dp, Color(0xFF2B2118)).background(Color(0xFFF3E6C8)).padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(6.dp),
        content = content,
    )
}
