/*
 * Registers TeachingViewModel with Hilt through two map multibindings that use the same class key.
 * BindsModule exposes the instance as a ViewModel. KeyModule adds a true entry that marks the
 * class as available for injection.
 */
package com.dalroza.xiao.ui.teaching;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class TeachingViewModel_HiltModules {
  private TeachingViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(TeachingViewModel.class)
    public abstract ViewModel binds(TeachingViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(TeachingViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
