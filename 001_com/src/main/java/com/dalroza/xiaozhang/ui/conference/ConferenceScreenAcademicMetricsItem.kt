/*
 * Returns a lazy-list item lambda that reads the conference state through the given State each
 * time it composes and shows it in the metrics card.
 */
package com.dalroza.xiaozhang.ui.conference

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue

import com.dalroza.xiao.domain.conference.AcademicConferenceState

fun ConferenceScreenAcademicMetricsItem(
    stateDelegate: State<AcademicConferenceState>,
): @Composable LazyItemScope.() -> Unit = {
    val confState by stateDelegate
    AcademicMetricsCard(confState)
}
