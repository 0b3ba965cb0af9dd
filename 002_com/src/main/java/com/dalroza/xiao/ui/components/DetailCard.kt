/*
 * Lays out a full-width dark card row with a bold title and a smaller muted detail line on the
 * left. Caller-supplied buttons sit on the right.
 */
package com.dalroza.xiao.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** 一行卡片：标题与说明在左，操作按钮在右。 */
@Composable
fun DetailCard(title: String, detail: String, buttons: @Composable () -> Unit) {
    Row(Modifier.fillMaxWidth().background(Color(0xFF12283C)).padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
        // weight(1f) gives the text column all width the buttons leave, so the buttons keep their
        // natural size at the right edge.
        Column(Modifier.weight(1f)) {
            Text(title, color = Color.White, fontWeight = FontWeight.Bold, fontSize = 14.sp)
            Text(detail, color = Color(0xFF8FA6BB), fontSize = 11.sp)
        }
        buttons()
    }
}
