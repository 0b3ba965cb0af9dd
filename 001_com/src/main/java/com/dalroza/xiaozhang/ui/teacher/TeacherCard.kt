/*
 * One Compose card per teacher, drawn in a dark card colour. It has a bold top line with name,
 * level and role plus a training tag, a line with the four skills and their average, and a line
 * with fatigue, loyalty, salary and training credits. Tapping anywhere on the card calls onClick.
 */
package com.dalroza.xiaozhang.ui.teacher

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dalroza.xiao.domain.model.Teacher
import com.dalroza.xiaozhang.ui.theme.AccentGreen
import com.dalroza.xiaozhang.ui.theme.AccentOrange
import com.dalroza.xiaozhang.ui.theme.CardDark
import com.dalroza.xiaozhang.ui.theme.TextPrimaryDark
import com.dalroza.xiaozhang.ui.theme.TextSecondaryDark

/** 教师卡片：等级、岗位、四项能力、疲劳与忠诚、培训学分；点击选中该教师。 */
@Composable
fun TeacherCard(teacher: Teacher, trainingCredits: Int, isOnTraining: Boolean, onClick: () -> Unit) {
    // clickable comes after the vertical padding in the modifier chain, so the 3dp gap around the
    // card does not take taps.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 3.dp)
            .clickable(onClick = onClick),
        colors = CardDefaults.cardColors(containerColor = CardDark),
    ) {
        Column(Modifier.padding(10.dp)) {
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
                Text("${teacher.name}  ${teacher.level.displayName} · ${teacher.role.displayName}", color = TextPrimaryDark, fontWeight = FontWeight.Bold, fontSize = 14.sp)
                // The training tag is shown only while isOnTraining is true.
                if (isOnTraining) Text("培训中", color = AccentGreen, fontSize = 11.sp)
            }
            Text(
                "教学${teacher.teaching} 科研${teacher.research} 管理${teacher.management} 心理${teacher.psychology}  均${teacher.averageSkill}",
                color = TextSecondaryDark, fontSize = 12.sp,
            )
            // Fatigue of 70 or more turns the whole line orange, while 69 stays in the secondary
            // colour. Salary keeps one decimal, in 万.
            Text(
                "疲劳${teacher.fatigue} 忠诚${teacher.loyalty} 月薪${"%.1f".format(teacher.salary)}万 学分$trainingCredits",
                color = if (teacher.fatigue >= 70) AccentOrange else TextSecondaryDark, fontSize = 12.sp,
            )
        }
    }
}
