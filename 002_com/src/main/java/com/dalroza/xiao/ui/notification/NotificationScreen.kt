/*
 * Lists NotificationViewModel's notifications and marks them all read while the screen is open.
 * Entries that carry a tab are clickable and pass that tab to onNavigate through open.
 */
package com.dalroza.xiao.ui.notification

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.hilt.navigation.compose.hiltViewModel
import com.dalroza.xiao.ui.components.ModuleScreenFrame

/** 消息：最新的在前；打开即已读，指向某页的消息点开即前往。 */
@Composable
fun NotificationScreen(onNavigate: (Int) -> Unit, viewModel: NotificationViewModel = hiltViewModel()) {
    val notifications by viewModel.notifications.collectAsState()
    // The effect is keyed on the list, so any change while the screen is shown, such as a new
    // arrival, triggers another markAllRead.
    LaunchedEffect(notifications) { viewModel.markAllRead() }
    ModuleScreenFrame("消息") {
        if (notifications.isEmpty()) Text("暂无消息")
        for (n in notifications) {
            Column(Modifier.clickable(enabled = n.tab != null) { viewModel.open(n, onNavigate) }) {
                // The trailing › marks the entries that can be tapped.
                Text("[${n.type.displayName}] ${n.title}" + if (n.tab != null) " ›" else "", fontWeight = FontWeight.Bold)
                Text("${n.year}年${n.month}月${n.day}日 ${n.message}")
            }
        }
    }
}
