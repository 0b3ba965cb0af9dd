/*
 * Returns, rather than composes, a LazyItemScope content lambda that shows the college section as
 * a PolicySection with a fixed title and subtitle around the college content.
 */
package com.dalroza.xiao.ui.policy

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.dalroza.xiao.domain.policy.SchoolPolicies

// Lazy list item content for the college management section.
internal fun CollegeSectionItem(
    operationMessageState: State<String?>,
    policiesState: State<SchoolPolicies>,
    viewModel: PolicyViewModel,
): @Composable LazyItemScope.() -> Unit = {
    PolicySection(
        title = "学院经营",
        subtitle = "学院在校园地图开工。本页查看已竣工学院，并管理核心课和硕博点。",
    ) {
        // The State holders are passed on without reading their values, so only
        // CollegeSectionContent reads them.
        CollegeSectionContent(
            operationMessageState = operationMessageState,
            policiesState = policiesState,
            viewModel = viewModel,
        )
    }
}
