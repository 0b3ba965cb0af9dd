/*
 * Renders the admission strategy section as one option per AdmissionPolicy entry inside a
 * PolicySection. Each option's selection is read from the shared policies State, and a click is
 * forwarded to the view model's setAdmissionPolicy.
 */
package com.dalroza.xiao.ui.policy

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.dalroza.xiao.domain.policy.AdmissionPolicy
import com.dalroza.xiao.domain.policy.SchoolPolicies

internal class AdmissionPolicyItem(
    private val viewModel: PolicyViewModel,
    private val policies: State<SchoolPolicies>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        PolicySection(
            "招生策略",
            "立刻改生源质量和招生人数",
        ) {
            // An option shows as selected only when it equals policies.value.admissionPolicy.
            // Reading the State here makes the section recompose once the view model updates the
            // policies.
            AdmissionPolicy.entries.forEach { policy ->
                PolicyOption(
                    icon = policy.icon,
                    title = policy.displayName,
                    description = policy.description,
                    selected = policies.value.admissionPolicy == policy,
                    onClick = { viewModel.setAdmissionPolicy(policy) },
                )
            }
        }
    }
}
