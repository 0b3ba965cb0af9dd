/*
 * Returns a lazy-list item lambda for the 进行中 (in progress) heading with the number of conferences
 * in the given list. An empty list reads 进行中 (0).
 */
package com.dalroza.xiaozhang.ui.conference

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

import com.dalroza.xiao.domain.conference.Conference

fun ConferenceScreenInProgressLabel(
    active: List<Conference>,
): @Composable LazyItemScope.() -> Unit = {
    Text(
        text = "进行中 (${active.size})",
        color = Color(0xFFFF9800),
        style = MaterialTheme.typography.labelLarge,
    )
}
