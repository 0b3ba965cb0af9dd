/*
 * Adds PrincipalOfficeViewModel to two Dagger map multibindings keyed lazily by its class.
 * BindsModule binds that key to the ViewModel supertype, and KeyModule maps the same key to true,
 * which marks the class as present in the key map.
 */
package com.dalroza.xiaozhang.ui.principal;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class PrincipalOfficeViewModel_HiltModules {
  private PrincipalOfficeViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(PrincipalOfficeViewModel.class)
    public abstract ViewModel binds(PrincipalOfficeViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(PrincipalOfficeViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
