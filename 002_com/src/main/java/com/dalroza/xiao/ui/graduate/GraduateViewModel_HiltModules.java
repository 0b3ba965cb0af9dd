/*
 * Registers GraduateViewModel in Dagger's view model maps through two modules keyed by the same
 * class. One module binds the instance as a ViewModel, and the other adds a true flag under that
 * key.
 */
package com.dalroza.xiao.ui.graduate;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class GraduateViewModel_HiltModules {
  private GraduateViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * No method body exists; Dagger supplies the map value from GraduateViewModel's own injectable
     * construction.
     */
    @Binds
    @IntoMap
    @LazyClassKey(GraduateViewModel.class)
    public abstract ViewModel binds(GraduateViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(GraduateViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
