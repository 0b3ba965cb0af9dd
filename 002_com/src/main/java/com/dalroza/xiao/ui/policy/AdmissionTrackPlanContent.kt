/*
 * Shows how many admission points the current plan has allocated, then one row per AdmissionTrack
 * with buttons that ask the view model to move that track by one point. The plan is read from the
 * shared policies State, so the total and every row's limits refresh after each adjustment. The
 * view model receives only deltas of +1 or -1.
 */
package com.dalroza.xiao.ui.policy

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.dalroza.xiao.domain.model.AdmissionTrack
import com.dalroza.xiao.domain.policy.SchoolPolicies
import com.dalroza.xiao.domain.policy.SchoolPolicyManager

internal class AdmissionTrackPlanContent(
    private val policies: State<SchoolPolicies>,
    private val viewModel: PolicyViewModel,
) {
    @Composable
    operator fun invoke() {
        val plan = policies.value.admissionTrackPlan
        Text(
            text = "已分配 ${plan.totalPoints()}/10 点",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall,
        )

        Spacer(modifier = Modifier.height(8.dp))

        AdmissionTrack.entries.forEach { track ->
            val points = plan.weightOf(track)
            // The total is computed from the same plan snapshot on each row, so every row in one
            // composition checks against the same sum.
            val totalPoints = plan.totalPoints()
            // A track at 0 points can't decrease, but it can still increase while the total is
            // below MAX_BUDGET_POINTS. Once the total reaches that cap, no row can increase,
            // though rows holding points can still decrease.
            AdmissionTrackRow(
                track = track,
                points = points,
                // Both the overall plan and a single track are capped at 10 points
                canIncrease = totalPoints < SchoolPolicyManager.MAX_BUDGET_POINTS && points < SchoolPolicyManager.MAX_BUDGET_POINTS,
                canDecrease = points > 0,
                onDecrease = { viewModel.adjustAdmissionTrack(track, -1) },
                onIncrease = { viewModel.adjustAdmissionTrack(track, 1) },
            )
        }
    }
}
