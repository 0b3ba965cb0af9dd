/*
 * Returns a lazy-list item lambda that draws the 已完成 (completed) heading with the size of the
 * given list, so three conferences read 已完成 (3).
 */
package com.dalroza.xiaozhang.ui.conference

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

import com.dalroza.xiao.domain.conference.Conference

fun ConferenceScreenCompletedLabel(
    completed: List<Conference>,
): @Composable LazyItemScope.() -> Unit = {
    Text(
        text = "已完成 (${completed.size})",
        color = Color(0xFF4CAF50),
        style = MaterialTheme.typography.labelLarge,
    )
}
