/*
 * Adds SeasonalViewModel to the injector's ViewModel maps. BindsModule maps the class key to the
 * instance, and KeyModule maps the same key to a boolean marker.
 */
package com.dalroza.xiao.ui.seasonal;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class SeasonalViewModel_HiltModules {
  private SeasonalViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(SeasonalViewModel.class)
    public abstract ViewModel binds(SeasonalViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The value is constant; only the presence of the key is significant.
     */
    @Provides
    @IntoMap
    @LazyClassKey(SeasonalViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
