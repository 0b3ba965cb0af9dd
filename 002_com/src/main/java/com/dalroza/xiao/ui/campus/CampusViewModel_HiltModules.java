/*
 * Registers CampusViewModel in two Dagger map multibindings under the same class key. KeyModule
 * puts the constant true into a boolean map, and BindsModule maps that key to the injected
 * CampusViewModel, typed as ViewModel.
 */
package com.dalroza.xiao.ui.campus;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class CampusViewModel_HiltModules {
  private CampusViewModel_HiltModules() {
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @LazyClassKey(CampusViewModel.class)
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
    @LazyClassKey(CampusViewModel.class)
    public abstract ViewModel binds(CampusViewModel vm);
  }
}
