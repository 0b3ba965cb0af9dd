/*
 * Registers PolicyViewModel in Dagger's class-keyed multibinding maps. BindsModule maps the
 * PolicyViewModel key to the injected instance typed as ViewModel. KeyModule puts true under the
 * same key.
 */
package com.dalroza.xiao.ui.policy;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class PolicyViewModel_HiltModules {
  private PolicyViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(PolicyViewModel.class)
    public abstract ViewModel binds(PolicyViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(PolicyViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
