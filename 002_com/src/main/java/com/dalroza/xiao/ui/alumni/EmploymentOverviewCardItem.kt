/*
 * Lazy-list item that passes the stats of the current employment market state to
 * EmploymentOverviewCard, recomposing whenever the state value changes.
 */
package com.dalroza.xiao.ui.alumni

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

import com.dalroza.xiao.domain.employment.EmploymentMarketState

@Composable
internal fun LazyItemScope.EmploymentOverviewCardItem(
    state: State<EmploymentMarketState>
) {
    EmploymentOverviewCard(stats = state.value.stats)
}
