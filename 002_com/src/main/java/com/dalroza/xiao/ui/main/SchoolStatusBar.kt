/*
 * Draws a single clickable strip of school facts. It reads the name, cash, reputation and in-game
 * date from the given School, and takes the student count as a separate argument so the caller
 * decides how students are counted.
 */
package com.dalroza.xiao.ui.main

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dalroza.xiao.domain.model.School

/** One line under the top bar: name, cash, reputation, students and the game date. */
@Composable
internal fun SchoolStatusBar(school: School, studentCount: Int, onClick: () -> Unit) {
    // The whole row is the click target, and SpaceBetween spreads the five texts across the full
    // width with equal gaps between them.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color(0xB30B2038))
            .clickable(onClick = onClick)
            .padding(horizontal = 12.dp, vertical = 6.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
    ) {
        Text(school.name, color = Color.White, fontWeight = FontWeight.Bold, fontSize = 13.sp)
        // Cash is shown with one decimal, so 12.34 becomes "资金 12.3万".
        Text("资金 ${"%.1f".format(school.cash)}万", color = Color(0xFFFFD54F), fontSize = 13.sp)
        Text("声望 ${school.reputation}", color = Color.White, fontSize = 13.sp)
        Text("学生 $studentCount", color = Color.White, fontSize = 13.sp)
        Text("${school.currentYear}年${school.currentMonth}月${school.currentDay}日", color = Color.White, fontSize = 13.sp)
    }
}
