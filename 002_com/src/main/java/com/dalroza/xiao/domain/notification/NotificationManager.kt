/*
 * Keeps an in-memory inbox of game notifications as a StateFlow list, newest first and capped at
 * MAX_NOTIFICATIONS, with a second StateFlow for the unread count. Each method that changes the
 * list updates it first and then calls recount. The count is therefore always derived from the
 * list, never tracked step by step.
 */
package com.dalroza.xiao.domain.notification

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import java.util.UUID
import javax.inject.Inject
import javax.inject.Singleton

enum class NotificationType(val displayName: String) {
    INFO("通知"), FINANCE("财务"), EVENT("事件"), WARNING("警告"), ACHIEVEMENT("成就")
}

data class GameNotification(
    val id: String = UUID.randomUUID().toString(),
    val title: String,
    val message: String,
    val type: NotificationType = NotificationType.INFO,
    val year: Int = 0,
    val month: Int = 0,
    val day: Int = 0,
    val isRead: Boolean = false,
    /** 点开时前往的主界面标签页, null 表示不跳转. */
    val tab: Int? = null,
)

/**
 * 消息中心：按时间倒序保存最近 [MAX_NOTIFICATIONS] 条消息。
 */
@Singleton
class NotificationManager @Inject constructor() {
    private val _notifications = MutableStateFlow<List<GameNotification>>(emptyList())
    val notifications: StateFlow<List<GameNotification>> = _notifications.asStateFlow()

    private val _unreadCount = MutableStateFlow(0)
    val unreadCount: StateFlow<Int> = _unreadCount.asStateFlow()

    fun notify(title: String, message: String, type: NotificationType = NotificationType.INFO, year: Int = 0, month: Int = 0, day: Int = 0, tab: Int? = null): GameNotification {
        val n = GameNotification(title = title, message = message, type = type, year = year, month = month, day = day, tab = tab)
        // The new notification is prepended and the list is then cut to 100 entries. Once the list
        // is full, the 101st notification pushes out the oldest one.
        _notifications.update { (listOf(n) + it).take(MAX_NOTIFICATIONS) }
        recount()
        return n
    }

    fun markRead(id: String) {
        // An unknown id leaves every entry unread-state unchanged. The list is still replaced with
        // a mapped copy.
        _notifications.update { list -> list.map { if (it.id == id) it.copy(isRead = true) else it } }
        recount()
    }

    fun markAllRead() {
        _notifications.update { list -> list.map { it.copy(isRead = true) } }
        recount()
    }

    fun clear() {
        _notifications.value = emptyList()
        recount()
    }

    private fun recount() {
        // recount reads the current list value, so it has to run after the list update to see the
        // change.
        _unreadCount.value = _notifications.value.count { !it.isRead }
    }

    companion object {
        /**
         * This limit is the only trim on the list; clear empties the list completely.
         */
        const val MAX_NOTIFICATIONS = 100
    }
}
