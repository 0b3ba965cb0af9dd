/*
 * Turns each emitted pair of policies and campus level into a new competition UI state on the view
 * model, taking the catalog for that level and the founded colleges plus the manager's active
 * entries and last result summary, while other fields keep their values.
 */
package com.dalroza.xiao.ui.overview

import com.dalroza.xiao.domain.competition.UniversityCompetitionManager
import com.dalroza.xiao.domain.policy.SchoolPolicies

import kotlinx.coroutines.flow.FlowCollector

internal class CompetitionUiCollector(
    private val viewModel: OverviewViewModel
) : FlowCollector<Pair<SchoolPolicies, Int>> {
    override suspend fun emit(value: Pair<SchoolPolicies, Int>) {
        val (policies, campusLevel) = value
        val manager: UniversityCompetitionManager = viewModel.policyManager.competitionManager
        viewModel._competitionUi.value = viewModel._competitionUi.value.copy(
            catalog = manager.getCatalog(campusLevel, policies.collegeDevelopment.founded),
            active = manager.snapshotState().active,
            lastResultSummary = manager.snapshotState().lastResultSummary
        )
    }
}
