/*
 * Renders the body of the conquest dialog by comparing a V3ConquestAssessment total against
 * enemyPower. The same comparison decides the verdict text, its colour, whether the tactical-aid
 * offer appears and whether the attack button is highlighted. All actions go to V3GameController:
 * requesting tactical aid, resolving the conquest or cancelling it. Nothing is computed or stored
 * here beyond these display decisions.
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

import com.dalroza.daming.v3.data.V3ConquestAssessment
import com.dalroza.daming.v3.logic.V3GameController

@Composable
internal fun ColumnScope.ConquestDialogContent(
    scale: String,
    target: String,
    assessment: V3ConquestAssessment,
    enemyPower: Int,
    controller: V3GameController
) {
    Text(
        scale,
        modifier = Modifier.fillMaxWidth(),
        color = V3Red,
        fontSize = 21.sp,
        fontWeight = FontWeight.Bold,
        textAlign = TextAlign.Center
    )
    Text(
        "目标：$target",
        color = V3Ink,
        fontSize = 15.sp,
        fontWeight = FontWeight.Bold
    )
    // The verdict is checked in order. A total at or above enemyPower is favourable. A total of at
    // least 85% of enemyPower counts as an even match. Anything lower is a clear disadvantage.
    Text(
        text = "我方综合 ${assessment.total} / 敌势 $enemyPower · " + when {
            assessment.total >= enemyPower -> "胜算占优"
            // Integer cross-multiplication tests total ≥ 85% of enemyPower without division. For
            // example, 85 against 100 gives 8500 ≥ 8500, an even match, while 84 gives 8400, which
            // falls through to disadvantage.
            assessment.total * 100 >= enemyPower * 85 -> "势均力敌"
            else -> "明显劣势"
        },
        color = if (assessment.total >= enemyPower) V3Green else V3Red,
        fontSize = 14.sp,
        fontWeight = FontWeight.Bold
    )
    Text(
        "统兵${assessment.commanders} · 兵种${assessment.troops} · 组织${assessment.organization} · 后勤${assessment.logistics} · 装备${assessment.equipment} · 军师${assessment.tacticalAid}",
        color = V3Ink,
        fontSize = 12.sp,
        lineHeight = 18.sp
    )
    // The militia warning appears only when the assessment carries a positive penalty. Zero hides
    // it.
    if (assessment.militiaPenalty > 0) {
        Text(
            text = "纯乡勇占比过高：组织度惩罚-${assessment.militiaPenalty}。补充枪、弓、盾、骑并培养多名族将，远比继续堆乡勇有效。",
            color = V3Red,
            fontSize = 11.sp,
            fontWeight = FontWeight.Bold,
            lineHeight = 16.sp
        )
    }
    Text(
        "征伐会综合最多六名成年族人的武艺、谋略与军功，以及所穿装备、专业兵种、团练营、驻防和军镇后勤。",
        color = V3Muted,
        fontSize = 12.sp,
        lineHeight = 18.sp
    )
    // Tactical aid is offered only while the player is behind and no aid has been applied yet.
    // Once tacticalAid is non-zero, the button disappears even if the player is still behind.
    if (assessment.total < enemyPower && assessment.tacticalAid == 0) {
        V3SmallButton(
            "军师整军 · 自愿获取下一战增益",
            modifier = Modifier.fillMaxWidth(),
            onClick = controller::requestConquestTacticalAid
        )
    }
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top
    ) {
        // The attack button is always enabled. It is only shown as selected when the assessment
        // meets or beats enemyPower.
        V3SmallButton(
            "开战",
            modifier = Modifier.weight(1f),
            selected = assessment.total >= enemyPower,
            onClick = controller::resolveConquest
        )
        V3SmallButton(
            "暂缓整军",
            modifier = Modifier.weight(1f),
            onClick = controller::cancelConquest
        )
    }
}
