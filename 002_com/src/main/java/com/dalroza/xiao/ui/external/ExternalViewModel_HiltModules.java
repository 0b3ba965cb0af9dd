/*
 * Registers ExternalViewModel in Dagger map multibindings. BindsModule exposes it as a ViewModel
 * under its class key, and KeyModule adds true under that same key in a boolean map, so the two
 * maps hold matching entries.
 */
package com.dalroza.xiao.ui.external;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ExternalViewModel_HiltModules {
  private ExternalViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ExternalViewModel.class)
    public abstract ViewModel binds(ExternalViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ExternalViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
