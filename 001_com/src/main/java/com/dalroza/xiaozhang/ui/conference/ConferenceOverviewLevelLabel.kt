/*
 * Shows a school level as bold 14sp text with a Lv. prefix, so a level of 5 reads Lv.5.
 */
package com.dalroza.xiaozhang.ui.conference

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun ConferenceOverviewLevelLabel(schoolLevel: Int) {
    // The Int is printed as given. Zero or negative values are not range-checked here.
    Text(
        text = "Lv.$schoolLevel",
        modifier = Modifier.padding(horizontal = 12.dp, vertical = 4.dp),
        color = Color(0xFFFFE082),
        fontSize = 14.sp,
        fontWeight = FontWeight.Bold,
    )
}
