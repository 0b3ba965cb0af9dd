/*
 * Receives each school stats value from a flow, stores it in the view model's state, then derives
 * tips from that same value and stores them.
 */
package com.dalroza.xiao.ui.overview

import kotlinx.coroutines.flow.FlowCollector

internal class OverviewStatsCollector internal constructor(
    private val viewModel: OverviewViewModel
) : FlowCollector<OverviewViewModel.SchoolOverviewStats> {
    override suspend fun emit(value: OverviewViewModel.SchoolOverviewStats) {
        // Stats are written before tips, so the two states update one after the other rather than
        // together.
        viewModel._schoolStats.value = value

        // Generate context tips
        viewModel._currentTips.value = viewModel.generateTips(value)
    }
}
