/*
 * Holds two small page building blocks. One lays a full-screen paper-coloured backdrop under any
 * content. The other shows a centred empty-state block with icon, title and subtitle.
 */
package com.dalroza.xiao.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** 像素风页面底色：整页铺一层纸色背景。 */
@Composable
fun PixelGameBackground(content: @Composable () -> Unit) {
    // The Box fills the whole screen before painting, so the backdrop covers the page even when
    // the content is smaller.
    Box(Modifier.fillMaxSize().background(Color(0xFFF4ECDC))) { content() }
}

/** 空状态：图标、标题与说明居中。 */
@Composable
fun EmptyState(icon: ImageVector, title: String, subtitle: String) {
    Column(Modifier.fillMaxWidth().padding(32.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        // contentDescription is null, so accessibility services treat the icon as decorative and
        // read only the two texts. The icon shares its tint with the subtitle.
        Icon(icon, contentDescription = null, tint = Color(0xFF7A6A58), modifier = Modifier.size(48.dp))
        Text(title, fontSize = 16.sp, fontWeight = FontWeight.Bold, modifier = Modifier.padding(top = 8.dp))
        Text(subtitle, fontSize = 12.sp, color = Color(0xFF7A6A58), textAlign = TextAlign.Center)
    }
}
