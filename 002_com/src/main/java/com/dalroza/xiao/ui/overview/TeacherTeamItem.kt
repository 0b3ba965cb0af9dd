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
    statsDelegate: State<OverviewViewModel.SchoolOverviewStats>
) {
    SectionHeader("教师与研究团队", "师资能力、研究投入与工作状态")
    Spacer(Modifier.height(8.dp))
    // Each argument reads statsDelegate.value again. Every read within one composition sees the
    // same snapshot, so the card never mixes fields from two different stats objects.
    TeacherTeamCard(
        teacherCount = statsDelegate.value.teacherCount,
        avgSkill = statsDelegate.value.teacherAvgSkill,
        sCount = statsDelegate.value.teacherSCount,
        aCount = statsDelegate.value.teacherACount,
        bCount = statsDelegate.value.teacherBCount,
        cCount = statsDelegate.value.teacherCCount,
        avgFatigue = statsDelegate.value.avgFatigue,
        avgLoyalty = statsDelegate.value.avgLoyalty,
        facultyCoverageRatio = statsDelegate.value.facultyCoverageRatio,
        facultyCoverageSummary = statsDelegate.value.facultyCoverageSummary
    )
}
