/*
 * Builds a NotificationViewModel from a NotificationManager. get() pulls the manager from its
 * provider when it is called and hands it to newInstance. create() wraps the provider without
 * resolving it, and newInstance() accepts a manager directly.
 */
package com.dalroza.xiaozhang.ui.notification;

import com.dalroza.xiao.ui.notification.NotificationViewModel;

import com.dalroza.xiao.domain.notification.NotificationManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NotificationViewModel_Factory implements Factory<NotificationViewModel> {
  private final Provider<NotificationManager> notificationManagerProvider;

  public NotificationViewModel_Factory(
      Provider<NotificationManager> notificationManagerProvider) {
    this.notificationManagerProvider = notificationManagerProvider;
  }

  @Override
  public NotificationViewModel get() {
    // A new view model is constructed on each call; none is cached here.
    return newInstance(notificationManagerProvider.get());
  }

  public static NotificationViewModel_Factory create(
      Provider<NotificationManager> notificationManagerProvider) {
    return new NotificationViewModel_Factory(notificationManagerProvider);
  }

  public static NotificationViewModel newInstance(NotificationManager notificationManager) {
    return new NotificationViewModel(notificationManager);
  }
}
