package com.dalroza.xiao.ui.notification

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.text.font.FontWeight
import androidx.hilt.navigation.compose.hiltViewModel
import com.dalroza.xiao.ui.components.ModuleScreenFrame

/** 消息 in its plainest form: the notifications NotificationViewModel holds, newest first. */
@Composable
fun NotificationScreen(onNavigate: (Int) -> Unit, viewModel: NotificationViewModel = hiltViewModel()) {
    val notifications by viewModel.notificationManager.notifications.collectAsState()
    val unread by viewModel.notificationManager.unreadCount.collectAsState()
    ModuleScreenFrame("消息") {
        if (unread > 0) TextButton(onClick = { viewModel.notificationManager.markAllRead() }) { Text("全部已读（$unread）") }
        if (notifications.isEmpty()) Text("暂无消息")
        for (n in notifications) {
            Text(n.title, fontWeight = if (n.isRead) FontWeight.Normal else FontWeight.Bold)
            Text(n.message)
        }
    }
}
