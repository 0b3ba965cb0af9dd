/*
 * Lays out one full-width row of two equally wide metric cards inside a lazy-list item, with a 12
 * dp gap between them. The first card shows active courses and the second shows the teacher count
 * against its limit, both read from the shared overview stats State.
 */
package com.dalroza.xiao.ui.overview

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Groups
import androidx.compose.material.icons.filled.MenuBook
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.dalroza.xiaozhang.ui.theme.AccentOrange as accentOrange

@Composable
fun LazyItemScope.MetricsRowItem(stats: State<OverviewViewModel.SchoolOverviewStats>) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.Top
    ) {
        // The weight(1f) modifiers come from the Row scope and split the width left after the gap
        // equally between the two cards. Reading stats.value here means the row recomposes
        // whenever the stats change.
        MetricCard(Modifier.weight(1f), Icons.Default.MenuBook, "开课中", "${stats.value.activeCourses} 门", MaterialTheme.colorScheme.primary)
        // The teacher value is built as "count/max", so a count of 8 and a limit of 10 shows
        // "8/10". Nothing here checks that the count stays at or below the limit.
        MetricCard(Modifier.weight(1f), Icons.Default.Groups, "教师", "${stats.value.teacherCount}/${stats.value.maxTeachers}", accentOrange)
    }
}
