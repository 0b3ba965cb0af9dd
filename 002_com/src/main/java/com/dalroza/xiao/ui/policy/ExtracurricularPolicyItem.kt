/*
 * Renders the extracurricular section as one option per ExtracurricularPolicy entry inside a
 * PolicySection. Selection is read from the shared policies State, and a click is passed to the
 * view model's setExtracurricularPolicy.
 */
package com.dalroza.xiao.ui.policy

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.dalroza.xiao.domain.policy.ExtracurricularPolicy
import com.dalroza.xiao.domain.policy.SchoolPolicies

internal class ExtracurricularPolicyItem(
    private val viewModel: PolicyViewModel,
    private val policies: State<SchoolPolicies>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        PolicySection(
            "课外活动",
            "立刻改学生满意度和月声誉",
        ) {
            // An option is marked selected only when it equals
            // policies.value.extracurricularPolicy.
            ExtracurricularPolicy.entries.forEach { policy ->
                PolicyOption(
                    icon = policy.icon,
                    title = policy.displayName,
                    description = policy.description,
                    selected = policies.value.extracurricularPolicy == policy,
                    onClick = { viewModel.setExtracurricularPolicy(policy) },
                )
            }
        }
    }
}
