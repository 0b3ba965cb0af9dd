/*
 * Shows a primary-tinted icon, a speaker or a muted speaker, chosen from the shared sound flag.
 */
package com.dalroza.xiao.ui.settings

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.VolumeOff
import androidx.compose.material.icons.filled.VolumeUp
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.dalroza.xiaozhang.ui.theme.Primary as primary

internal class SoundIconContent(private val soundEnabled: State<Boolean>) {
    @Composable
    operator fun invoke() {
        Icon(
            imageVector = if (soundEnabled.value) Icons.Default.VolumeUp else Icons.Default.VolumeOff,
            contentDescription = null,
            tint = primary
        )
    }
}
