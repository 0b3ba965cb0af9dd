/*
 * Registers NotificationViewModel twice under its class key. BindsModule adds the injected view
 * model as a ViewModel map entry, and KeyModule adds a true entry to a separate Boolean map.
 */
package com.dalroza.xiaozhang.ui.notification;

import com.dalroza.xiao.ui.notification.NotificationViewModel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class NotificationViewModel_HiltModules {
  private NotificationViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(NotificationViewModel.class)
    public abstract ViewModel binds(NotificationViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(NotificationViewModel.class)
    public static boolean provide() {
      // The value is a constant, so only the presence of the key carries meaning.
      return true;
    }
  }
}
