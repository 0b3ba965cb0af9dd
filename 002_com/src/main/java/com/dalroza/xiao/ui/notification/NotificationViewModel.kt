package com.dalroza.xiao.ui.notification

import androidx.lifecycle.ViewModel
import com.dalroza.xiao.domain.notification.NotificationManager
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/** Notifications: the ViewModel with the graph's dependencies; its screen reads them. */
@HiltViewModel
class NotificationViewModel @Inject constructor(
    val notificationManager: NotificationManager,
) : ViewModel()
