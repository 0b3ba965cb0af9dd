/*
 * Registers AlumniViewModel with Hilt's view model maps. BindsModule puts the injected instance in
 * a ViewModel map, and KeyModule adds a boolean entry under the same lazy class key.
 */
package com.dalroza.xiao.ui.alumni;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class AlumniViewModel_HiltModules {
  private AlumniViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The map is keyed by class name, so AlumniViewModel does not have to be loaded for the map to
     * be built.
     */
    @Binds
    @IntoMap
    @LazyClassKey(AlumniViewModel.class)
    public abstract ViewModel binds(AlumniViewModel viewModel);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The value true only marks that this key is present. The key is what the map records.
     */
    @Provides
    @IntoMap
    @LazyClassKey(AlumniViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
