/*
 * Registers ReputationViewModel in Dagger's class-keyed multibinding maps. BindsModule maps the
 * ReputationViewModel key to the injected instance typed as ViewModel. KeyModule adds true under
 * the same key.
 */
package com.dalroza.xiao.ui.reputation;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ReputationViewModel_HiltModules {
  private ReputationViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ReputationViewModel.class)
    public abstract ViewModel binds(ReputationViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ReputationViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
