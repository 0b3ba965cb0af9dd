/*
 * Shows a primary-tinted icon, a note or a crossed-out note, chosen from the shared music flag.
 */
package com.dalroza.xiao.ui.settings

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MusicNote
import androidx.compose.material.icons.filled.MusicOff
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.dalroza.xiaozhang.ui.theme.Primary as primary

internal class MusicIconContent(private val musicEnabled: State<Boolean>) {
    @Composable
    operator fun invoke() {
        Icon(
            imageVector = if (musicEnabled.value) Icons.Default.MusicNote else Icons.Default.MusicOff,
            contentDescription = null,
            tint = primary
        )
    }
}
