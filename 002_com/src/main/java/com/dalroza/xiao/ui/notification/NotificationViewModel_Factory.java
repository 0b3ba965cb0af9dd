/*
 * Creates NotificationViewModel instances, each wired with a NotificationManager taken from the
 * injected provider whenever get() runs; create() wraps a provider, and newInstance() builds
 * directly from a ready manager.
 */
package com.dalroza.xiao.ui.notification;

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
    // Each call asks the provider again, so whether view models share a manager depends on how
    // that provider is scoped.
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
