/*
 * Lazy-list item that passes the employers list of the current employment market state to
 * PartnerEmployersCard, recomposing whenever the state value changes.
 */
package com.dalroza.xiao.ui.alumni

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

import com.dalroza.xiao.domain.employment.EmploymentMarketState

@Composable
internal fun LazyItemScope.PartnerEmployersCardItem(
    state: State<EmploymentMarketState>
) {
    PartnerEmployersCard(employers = state.value.employers)
}
