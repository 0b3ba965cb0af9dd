/*
 * Registers MenuViewModel in two maps keyed by its class. BindsModule puts the injected view model
 * into a map of ViewModel, and KeyModule puts true under the same key.
 */
package com.dalroza.xiaozhang.ui.menu;

import com.dalroza.xiao.ui.menu.MenuViewModel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class MenuViewModel_HiltModules {
  private MenuViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(MenuViewModel.class)
    public abstract ViewModel binds(MenuViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(MenuViewModel.class)
    public static boolean provide() {
      // The value is always true, so only the presence of the key carries meaning.
      return true;
    }
  }
}
