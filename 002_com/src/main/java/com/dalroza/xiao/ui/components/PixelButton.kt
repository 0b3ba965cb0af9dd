/*
 * Draws a flat clickable block with a style-based fill colour and centred bold white text. The
 * height defaults to 44 dp.
 */
package com.dalroza.xiao.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Each style carries only a fill colour, so adding a style means adding an entry with its colour.
 */
enum class PixelButtonStyle(val fill: Color) { PRIMARY(Color(0xFF1E96C8)), SECONDARY(Color(0xFF6B5A45)), CONFIRM(Color(0xFF2E7D5B)) }

/** 像素风按钮：按样式着色的块，文字居中。 */
@Composable
fun PixelButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    style: PixelButtonStyle = PixelButtonStyle.PRIMARY,
    height: Dp = 44.dp,
) {
    // The caller's modifier is applied first, so its size or padding sits outside the fill.
    // clickable comes before the inner padding, so the whole coloured block responds to taps.
    Box(modifier.height(height).background(style.fill).clickable(onClick = onClick).padding(horizontal = 12.dp), contentAlignment = Alignment.Center) {
        Text(text, color = Color.White, fontWeight = FontWeight.Bold)
    }
}
