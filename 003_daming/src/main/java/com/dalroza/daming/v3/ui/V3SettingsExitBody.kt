/*
 * Shows the exit confirmation: a title, a note that progress is auto-saved, and a cancel/confirm
 * row. Cancel sets confirmExit back to false, and confirm closes the app through the activity.
 */
package com.dalroza.daming.v3.ui

import android.app.Activity

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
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

@Composable
fun ColumnScope.V3SettingsExitBody(activity: Activity?, confirmExit: MutableState<Boolean>) {
    Text("退出游戏？", color = V3Red, fontSize = 20.sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center, modifier = Modifier.fillMaxWidth())
    Text("当前进度已自动存档。确认后将关闭游戏。", color = V3Ink, fontSize = 14.sp, lineHeight = 21.sp)
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.Top, modifier = Modifier.fillMaxWidth()) {
        // Cancel is drawn as selected and clears the flag that asked for this confirmation.
        V3SmallButton("取消", modifier = Modifier.weight(1f), selected = true) { confirmExit.value = false }
        // finishAffinity closes this activity and those below it in the task; with a null activity
        // the tap does nothing.
        V3SmallButton("确认退出", modifier = Modifier.weight(1f)) { activity?.finishAffinity() }
    }
}
