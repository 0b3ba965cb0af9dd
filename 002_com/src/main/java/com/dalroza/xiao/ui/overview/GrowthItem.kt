package com.dalroza.xiao.ui.overview

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
internal fun LazyItemScope.GrowthItem(
    stats: State<OverviewViewModel.SchoolOverviewStats>
) {
    // stats.value is read here rather than by the caller, so a stats change recomposes
    // this item rather than the enclosing list.
    SectionHeader("大学成长", "提升学术声誉、人才质量与社会影响力")
    Spacer(Modifier.height(8.dp))
    GrowthCard(
        reputation = stats.value.reputation,
        starRating = stats.value.starRating,
        campusLevel = stats.value.campusLevel,
        researchUnlocked = stats.value.researchUnlocked,
        totalResearch = stats.value.totalResearch
    )
}
