package com.dalroza.xiao.ui.overview

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
internal fun LazyItemScope.TeacherTeamItem(
    stats: State<OverviewViewModel.SchoolOverviewStats>
) {
    SectionHeader("教师与研究团队", "师资能力、研究投入与工作状态")
    Spacer(Modifier.height(8.dp))
    // Each argument reads stats.value again. Every read within one composition sees the
    // same snapshot, so the card never mixes fields from two different stats objects.
    TeacherTeamCard(
        teacherCount = stats.value.teacherCount,
        avgSkill = stats.value.teacherAvgSkill,
        sCount = stats.value.teacherSCount,
        aCount = stats.value.teacherACount,
        bCount = stats.value.teacherBCount,
        cCount = stats.value.teacherCCount,
        avgFatigue = stats.value.avgFatigue,
        avgLoyalty = stats.value.avgLoyalty,
        facultyCoverageRatio = stats.value.facultyCoverageRatio,
        facultyCoverageSummary = stats.value.facultyCoverageSummary
    )
}
