/*
 * Registers GovernmentViewModel in Dagger's view model maps through two modules that share one
 * class key. BindsModule maps the instance as a ViewModel, and KeyModule records a true flag under
 * the same key.
 */
package com.dalroza.xiao.ui.government;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class GovernmentViewModel_HiltModules {
  private GovernmentViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Being abstract, this binding has no body of its own; the map value comes from
     * GovernmentViewModel's injectable construction.
     */
    @Binds
    @IntoMap
    @LazyClassKey(GovernmentViewModel.class)
    public abstract ViewModel binds(GovernmentViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(GovernmentViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
