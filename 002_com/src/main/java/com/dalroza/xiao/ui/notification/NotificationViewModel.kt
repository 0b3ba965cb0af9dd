/*
 * Passes the notification manager's flow straight through and forwards read marking to it; open
 * both marks one entry read and navigates.
 */
package com.dalroza.xiao.ui.notification

import androidx.lifecycle.ViewModel
import com.dalroza.xiao.domain.notification.GameNotification
import com.dalroza.xiao.domain.notification.NotificationManager
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.flow.StateFlow
import javax.inject.Inject

/** 消息：引擎发出的事件、月报与提醒，最新的在前；已读状态即主界面的未读数。 */
@HiltViewModel
class NotificationViewModel @Inject constructor(
    val notificationManager: NotificationManager,
) : ViewModel() {
    val notifications: StateFlow<List<GameNotification>> = notificationManager.notifications

    /** 打开消息页即全部已读. */
    fun markAllRead() = notificationManager.markAllRead()

    /** 点开一条消息: 记为已读, 并前往它指向的标签页. */
    fun open(n: GameNotification, onNavigate: (Int) -> Unit) {
        notificationManager.markRead(n.id)
        // Navigation happens only when the notification names a tab; otherwise the entry is just
        // marked read.
        n.tab?.let(onNavigate)
    }
}
