/*
 * Registers ClubViewModel in two Dagger map multibindings keyed by its class. KeyModule
 * contributes the constant true to a boolean map, and BindsModule maps the same key to the
 * injected ClubViewModel as a ViewModel.
 */
package com.dalroza.xiao.ui.club;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ClubViewModel_HiltModules {
  private ClubViewModel_HiltModules() {
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @LazyClassKey(ClubViewModel.class)
    @IntoMap
    @Provides
    public static boolean provide() {
      return true;
    }
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ClubViewModel.class)
    public abstract ViewModel binds(ClubViewModel vm);
  }
}
