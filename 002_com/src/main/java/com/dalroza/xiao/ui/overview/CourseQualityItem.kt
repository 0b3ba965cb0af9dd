/*
 * Renders the talent-quality section of the overview list: a header with a subtitle, an 8 dp gap,
 * then a card fed five course figures taken from the current stats.
 */
package com.dalroza.xiao.ui.overview

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
internal fun LazyItemScope.CourseQualityItem(
    stats: State<OverviewViewModel.SchoolOverviewStats>
) {
    SectionHeader("人才培养质量", "课程、专业和毕业成果的综合表现")
    Spacer(Modifier.height(8.dp))
    // Card parameter names differ from the stats fields they take; for example, preparingCourses
    // receives coursePreparingCount.
    CourseQualityCard(
        activeCourses = stats.value.activeCourses,
        preparingCourses = stats.value.coursePreparingCount,
        avgQuality = stats.value.avgCourseQuality,
        topCourseQuality = stats.value.topCourseQuality,
        totalRevenue = stats.value.totalCourseRevenue
    )
}
