/*
 * Composable column content that summarises a starting profile. It shows a heading and the five
 * resource amounts on one line, then labelled lines for origin, county, creed and crisis effects,
 * and finally the first-year goal titles. County and crisis text come directly from the profile.
 * Origin and creed are read from the two MutableStates on each composition, so changing either
 * selection recomposes those lines.
 */
package com.dalroza.daming.v3.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.dalroza.daming.v3.data.V3StartProfile

internal class V3ProfileSummary(
    private val profile: V3StartProfile,
    private val root: MutableState<String>,
    private val creed: MutableState<String>,
) : @Composable (ColumnScope) -> Unit {
    @Composable
    override fun invoke(scope: ColumnScope) {
            Text("开局实得", color = V3Red, fontSize = 17.sp, fontWeight = FontWeight.Bold)
            Text(
                "银两 ${profile.silver} · 粮食 ${profile.grain} · 族望 ${profile.influence} · 凝聚 ${profile.cohesion} · 乡勇 ${profile.militia}",
                color = V3Ink,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
                lineHeight = 20.sp,
            )
            // The current root string is turned into display text by createRootEffect before being
            // shown.
            Text("出身：${root.value.createRootEffect()}", color = V3Muted, fontSize = 12.sp, lineHeight = 18.sp)
            Text("县域：${profile.countyEffect}", color = V3Muted, fontSize = 12.sp, lineHeight = 18.sp)
            // The creed line is produced from the live creed selection via createCreedEffect, not
            // from the profile.
            Text("家训：${creed.value.createCreedEffect()}", color = V3Muted, fontSize = 12.sp, lineHeight = 18.sp)
            Text("危机：${profile.crisisEffect}", color = V3Muted, fontSize = 12.sp, lineHeight = 18.sp)
            // Goal titles are joined with "、". If the profile has no annual goals, only the label
            // is shown.
            Text(
                "首年目标：${profile.annualGoals.joinToString("、") { it.title }}",
                color = V3Gold,
                fontSize = 12.sp,
                lineHeight = 18.sp,
            )
    }
}
