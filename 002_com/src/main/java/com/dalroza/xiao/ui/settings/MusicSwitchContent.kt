/*
 * Renders a switch with a primary track, bound to the shared music flag, which sends each toggle
 * to setMusicEnabled.
 */
package com.dalroza.xiao.ui.settings

import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import com.dalroza.xiaozhang.ui.theme.Primary as primary

internal class MusicSwitchContent(
    private val settingsViewModel: SettingsViewModel,
    private val musicEnabled: State<Boolean>
) {
    @Composable
    operator fun invoke() {
        // Reading the state here makes the switch recompose whenever the flag changes.
        val checked = musicEnabled.value
        // Keyed on the view model, so the same handler is reused across recompositions.
        val onCheckedChange = remember(settingsViewModel) { settingsViewModel::setMusicEnabled }
        Switch(
            checked = checked,
            onCheckedChange = onCheckedChange,
            colors = SwitchDefaults.colors(checkedTrackColor = primary)
        )
    }
}
