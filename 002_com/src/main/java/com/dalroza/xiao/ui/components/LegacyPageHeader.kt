/*
 * Draws one full-width bold title bar on the PrimaryDark theme colour.
 */
package com.dalroza.xiao.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dalroza.xiaozhang.ui.theme.PrimaryDark
import com.dalroza.xiaozhang.ui.theme.TextOnDark

/** 页面标题条。 */
@Composable
fun LegacyPageHeader(title: String) {
    // background comes before padding, so the colour also fills the 12 dp padding around the text.
    Text(title, color = TextOnDark, fontSize = 18.sp, fontWeight = FontWeight.Bold, modifier = Modifier.fillMaxWidth().background(PrimaryDark).padding(12.dp))
}
