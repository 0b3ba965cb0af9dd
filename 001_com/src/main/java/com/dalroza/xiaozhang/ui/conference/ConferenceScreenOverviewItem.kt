/*
 * Returns a lazy-list item lambda that reads the conference state through its State delegate. It
 * passes that state, together with the view model's school level, to the overview card.
 */
package com.dalroza.xiaozhang.ui.conference

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue

import com.dalroza.xiao.domain.conference.AcademicConferenceState
import com.dalroza.xiao.ui.conference.ConferenceViewModel

fun ConferenceScreenOverviewItem(
    viewModel: ConferenceViewModel,
    stateDelegate: State<AcademicConferenceState>,
): @Composable LazyItemScope.() -> Unit = {
    val confState by stateDelegate
    ConferenceOverviewCard(confState, viewModel.schoolLevel)
}
