/*
 * Shows the competition card as a lazy list item, passing register and message-consumed actions
 * back to the view model.
 */
package com.dalroza.xiao.ui.overview

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState

/**
 * 对标竞赛。
 */
internal class CompetitionItem(
    private val viewModel: OverviewViewModel
) {
    @Composable
    fun LazyItemScope.invoke() {
        // Collecting as state makes the card recompose whenever the competition state changes.
        val competitionState = viewModel.competitionUi.collectAsState().value
        CompetitionCard(
            state = competitionState,
            onRegister = { track, tier -> viewModel.registerCompetition(track, tier) },
            onMessageConsumed = { viewModel.consumeCompetitionMessage() }
        )
    }
}
