/*
 * Lazy-list item that passes only the topIndustries list from the current market stats to
 * IndustryDistributionCard, recomposing on each state change.
 */
package com.dalroza.xiao.ui.alumni

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

import com.dalroza.xiao.domain.employment.EmploymentMarketState

@Composable
internal fun LazyItemScope.IndustryDistributionCardItem(
    state: State<EmploymentMarketState>
) {
    IndustryDistributionCard(industries = state.value.stats.topIndustries)
}
