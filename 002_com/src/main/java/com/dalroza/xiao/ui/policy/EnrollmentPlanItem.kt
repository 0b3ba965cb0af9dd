/*
 * Renders the yearly enrollment-positioning section. It shows one selectable option per
 * EnrollmentPlan entry, followed by a stepper for the reserved dorm bed count, all inside one
 * PolicySection. Both controls read the shared policies State and pass user input to the view
 * model rather than changing anything locally.
 */
package com.dalroza.xiao.ui.policy

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.dalroza.xiao.domain.policy.EnrollmentPlan
import com.dalroza.xiao.domain.policy.SchoolPolicies

internal class EnrollmentPlanItem(
    private val viewModel: PolicyViewModel,
    private val policies: State<SchoolPolicies>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        PolicySection(
            "年度招生定位",
            "招生季立刻改规模、生源质量和口碑",
        ) {
            EnrollmentPlan.entries.forEach { plan ->
                PolicyOption(
                    icon = plan.icon,
                    title = plan.displayName,
                    description = plan.description,
                    selected = policies.value.enrollmentPlan == plan,
                    onClick = { viewModel.setEnrollmentPlan(plan) },
                )
            }
            // The spacer separates the plan options from the stepper.
            Spacer(modifier = Modifier.height(12.dp))
            // The stepper's new count goes straight to setReservedDormBeds; this item applies no
            // bounds of its own to the value.
            ReservedBedsStepper(
                count = policies.value.reservedDormBeds,
                onCountChange = { viewModel.setReservedDormBeds(it) },
            )
        }
    }
}
