/*
 * Returns a lazy-list item lambda that reads the conference state through the delegate and passes
 * only its academic partners to the partners card.
 */
package com.dalroza.xiaozhang.ui.conference

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue

import com.dalroza.xiao.domain.conference.AcademicConferenceState

fun ConferenceScreenPartnersItem(
    stateDelegate: State<AcademicConferenceState>,
): @Composable LazyItemScope.() -> Unit = {
    val confState by stateDelegate
    PartnersCard(confState.academicPartners)
}
