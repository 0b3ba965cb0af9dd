/*
 * Builds the body of the settings dialog inside the caller's column: a title, font style buttons,
 * two volume rows, menu and exit buttons, and a close button. Font choices come from
 * FontStyleKey.entries laid out two per row, and the button whose key equals preference.style is
 * drawn as selected. Volume and closing go through the V3GameController, while the exit button
 * only flips the shared confirmExit flag.
 */
package com.dalroza.daming.v3.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.dalroza.daming.ui.theme.FontPreference
import com.dalroza.daming.ui.theme.FontStyleKey
import com.dalroza.daming.v3.logic.V3GameController

@Composable
fun ColumnScope.V3SettingsDialogBody(
    controller: V3GameController,
    preference: FontPreference,
    onRequestBackToMenu: () -> Unit,
    confirmExit: MutableState<Boolean>
) {
    Text("游戏设置", color = V3Red, fontSize = 20.sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center, modifier = Modifier.fillMaxWidth())
    Text("字体", color = V3Red, fontSize = 18.sp, fontWeight = FontWeight.Bold)
    // chunked(2) splits the entries into rows of at most two, so five keys would give rows of 2, 2
    // and 1.
    FontStyleKey.entries.chunked(2).forEach { rowItems ->
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.Top, modifier = Modifier.fillMaxWidth()) {
            rowItems.forEach { key ->
                V3SmallButton(key.label, modifier = Modifier.weight(1f), selected = preference.style == key) {
                    // The new key goes to the preference object, which is where the selected test
                    // reads preference.style from.
                    preference.updateStyle(key)
                }
            }
            // Pad a short last row so its buttons keep the same width as the others.
            repeat(2 - rowItems.size) { Spacer(Modifier.weight(1f)) }
        }
    }
    Text("声音", color = V3Red, fontSize = 18.sp, fontWeight = FontWeight.Bold)
    // Passes the controller's current value and a reference to its setter, so the row reads and
    // writes the controller's volume.
    V3VolumeRow("背景音乐", controller.bgmVolume, controller::setBgmVolume)
    V3VolumeRow("音效", controller.sfxVolume, controller::setSfxVolume)
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.Top, modifier = Modifier.fillMaxWidth()) {
        V3SmallButton("返回主菜单", modifier = Modifier.weight(1f), onClick = onRequestBackToMenu)
        // This button does not exit; it only sets confirmExit to true and leaves the confirmation
        // to whatever reads that state.
        V3SmallButton("退出游戏", modifier = Modifier.weight(1f)) { confirmExit.value = true }
    }
    // Drawn as selected to mark it as the main action; closing goes through
    // controller.closeSettings.
    V3SmallButton("关闭设置", modifier = Modifier.fillMaxWidth(), selected = true, onClick = controller::closeSettings)
}
