/*
 * Builds the header row of the conference list, with a bold 会议列表 title on the left and a primary
 * PixelButton on the right. The two are pushed apart and vertically centred.
 */
package com.dalroza.xiaozhang.ui.conference

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight

import com.dalroza.xiao.ui.components.PixelButtonStyle
import com.dalroza.xiao.ui.components.PixelButton

/**
 * The caller owns the MutableState, and the returned lambda only ever sets it to true. Nothing in
 * this row sets it back to false.
 */
fun ConferenceScreenCreateRow(
    showCreateDialogDelegate: MutableState<Boolean>,
): @Composable LazyItemScope.() -> Unit = {
    var showCreateDialog: Boolean by showCreateDialogDelegate
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = "会议列表",
            style = MaterialTheme.typography.titleMedium,
            fontWeight = FontWeight.Bold,
        )
        PixelButton(
            text = "发起会议",
            onClick = { showCreateDialog = true },
            style = PixelButtonStyle.PRIMARY,
        )
    }
}
