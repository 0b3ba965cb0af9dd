/*
 * Registers InternationalViewModel in Dagger's view model maps through two modules that use the
 * same class key. BindsModule exposes the instance as a ViewModel, and KeyModule stores a true
 * flag under that key.
 */
package com.dalroza.xiao.ui.international;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class InternationalViewModel_HiltModules {
  private InternationalViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This abstract method has no body; the map value comes from InternationalViewModel's own
     * injectable construction.
     */
    @Binds
    @IntoMap
    @LazyClassKey(InternationalViewModel.class)
    public abstract ViewModel binds(InternationalViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(InternationalViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
