/*
 * Registers ParentViewModel in two Dagger map multibindings, each keyed lazily by its class.
 * BindsModule maps that key to the ViewModel type, and KeyModule maps the same key to the value
 * true, which marks the class as present in the key map.
 */
package com.dalroza.xiaozhang.ui.parent;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ParentViewModel_HiltModules {
  private ParentViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ParentViewModel.class)
    public abstract ViewModel binds(ParentViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ParentViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
