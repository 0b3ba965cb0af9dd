/*
 * Returns a LazyItemScope content lambda that wraps the enrollment plan content in a PolicySection
 * with a fixed title and subtitle.
 */
package com.dalroza.xiao.ui.policy

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.dalroza.xiao.domain.policy.SchoolPolicies

// Lazy list item content for the enrollment plan section.
internal fun PlanSectionItem(
    policiesState: State<SchoolPolicies>,
    viewModel: PolicyViewModel,
): @Composable LazyItemScope.() -> Unit = {
    PolicySection(
        title = "报考大类计划",
        subtitle = "最多10点，减下来的点会空出来。决定9月新生先进入文史、理学、工学还是经管。",
    ) {
        // Arguments pass by position, policies State first, and the State is forwarded without
        // reading it.
        PlanSectionContent(policiesState, viewModel)
    }
}
