/*
 * Registers DisciplineViewModel in two Dagger map multibindings under one class key. KeyModule
 * contributes the constant true to a boolean map, and BindsModule maps the same key to the
 * injected DisciplineViewModel, typed as ViewModel.
 */
package com.dalroza.xiao.ui.discipline;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class DisciplineViewModel_HiltModules {
  private DisciplineViewModel_HiltModules() {
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @LazyClassKey(DisciplineViewModel.class)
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
    @LazyClassKey(DisciplineViewModel.class)
    public abstract ViewModel binds(DisciplineViewModel vm);
  }
}
