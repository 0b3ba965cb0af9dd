/*
 * Registers ResearchViewModel in Dagger's class-keyed multibinding maps. BindsModule maps the
 * ResearchViewModel key to the injected instance typed as ViewModel. KeyModule puts true under the
 * same key.
 */
package com.dalroza.xiao.ui.research;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ResearchViewModel_HiltModules {
  private ResearchViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ResearchViewModel.class)
    public abstract ViewModel binds(ResearchViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ResearchViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
