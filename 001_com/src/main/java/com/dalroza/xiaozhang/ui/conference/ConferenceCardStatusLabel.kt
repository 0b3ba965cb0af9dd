/*
 * Renders a conference's status as small white label text, adding a month count in brackets only
 * while the status is IN_PROGRESS.
 */
package com.dalroza.xiaozhang.ui.conference

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.dalroza.xiao.domain.conference.Conference
import com.dalroza.xiao.domain.conference.ConferenceStatus

@Composable
fun ConferenceCardStatusLabel(conf: Conference) {
    // For an in-progress conference with remainingMonths = 3, the text is the status display name
    // followed by (3月). Every other status shows the display name alone.
    Text(
        text = if (conf.status == ConferenceStatus.IN_PROGRESS) {
            "${conf.status.displayName}(${conf.remainingMonths}月)"
        } else {
            conf.status.displayName
        },
        modifier = Modifier.padding(horizontal = 8.dp, vertical = 2.dp),
        color = Color.White,
        style = MaterialTheme.typography.labelSmall,
    )
}
