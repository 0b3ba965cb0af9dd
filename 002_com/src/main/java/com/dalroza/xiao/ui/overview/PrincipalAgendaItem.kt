/*
 * Wraps the principal agenda card as a list item, handing it the current stats and the four
 * navigation callbacks unchanged.
 */
package com.dalroza.xiao.ui.overview

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

@Composable
internal fun LazyItemScope.PrincipalAgendaItem(
    onNavigateToPolicy: () -> Unit,
    onNavigateToTeacher: () -> Unit,
    onNavigateToResearch: () -> Unit,
    onNavigateToRanking: () -> Unit,
    stats: State<OverviewViewModel.SchoolOverviewStats>
) {
    // The card gets the stats value, not the State, and no header or spacer comes before it.
    PrincipalAgendaCard(
        stats = stats.value,
        onNavigateToPolicy = onNavigateToPolicy,
        onNavigateToTeacher = onNavigateToTeacher,
        onNavigateToResearch = onNavigateToResearch,
        onNavigateToRanking = onNavigateToRanking
    )
}
