/*
 * Renders one hiring candidate as a fixed stack of text lines over a full-width hire button. Its
 * only input data is the passed teacher and talent label. The button forwards to onHire, so the
 * caller decides what hiring does.
 */
package com.dalroza.xiao.ui.hiring

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dalroza.xiao.domain.model.Teacher
import com.dalroza.xiao.domain.model.TeacherLevel
import com.dalroza.xiaozhang.domain.engine.GameBalanceConfig

/** 候选教师卡：等级、来源渠道、能力、月薪与猎头费，以及聘用按钮。 */
@Composable
fun CandidateCard(teacher: Teacher, talentLabel: String?, modifier: Modifier, onHire: () -> Unit) {
    // The when has no else branch, so it must cover every TeacherLevel, and adding a level needs a
    // color here.
    val levelColor = when (teacher.level) {
        TeacherLevel.S -> Color(0xFFFFD54F)
        TeacherLevel.A -> Color(0xFF7ED8A0)
        TeacherLevel.B -> Color(0xFF1E96C8)
        TeacherLevel.C -> Color(0xFFB8C7D6)
    }
    // The caller's modifier comes first, so any sizing it sets (such as a row weight) encloses the
    // background and padding.
    Column(
        modifier.background(Color(0xFF12283C)).padding(8.dp),
        verticalArrangement = Arrangement.spacedBy(2.dp),
    ) {
        Text(teacher.name, color = Color.White, fontWeight = FontWeight.Bold, fontSize = 14.sp)
        Text("${teacher.level.displayName} · ${teacher.gender}", color = levelColor, fontSize = 12.sp)
        // A null label adds no line at all rather than an empty one.
        talentLabel?.let { Text(it, color = Color(0xFF8FA6BB), fontSize = 10.sp) }
        Text("教学${teacher.teaching} 科研${teacher.research}", color = Color(0xFFB8C7D6), fontSize = 11.sp)
        Text("管理${teacher.management} 心理${teacher.psychology}", color = Color(0xFFB8C7D6), fontSize = 11.sp)
        // One decimal place, so a salary of 3.04 shows as 3.0.
        Text("月薪${"%.1f".format(teacher.salary)}万", color = Color(0xFFB8C7D6), fontSize = 11.sp)
        // The fee is looked up from the level alone, so every candidate of one level shows the
        // same fee; %.0f rounds, so 12.6 shows as 13.
        Text("猎头费${"%.0f".format(GameBalanceConfig.getHiringFee(teacher.level))}万", color = Color(0xFFFFE7B3), fontSize = 11.sp)
        Button(onClick = onHire, modifier = Modifier.fillMaxWidth(), contentPadding = PaddingValues(4.dp)) { Text("聘用", fontSize = 12.sp) }
    }
}
