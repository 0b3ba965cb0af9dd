/*
 * Places OverviewViewModel in two maps keyed by its class. BindsModule maps the class to the
 * injected view model as a ViewModel, and KeyModule maps it to true.
 */
package com.dalroza.xiaozhang.ui.overview;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class OverviewViewModel_HiltModules {
  /**
   * The private constructor means this class only groups the two modules.
   */
  private OverviewViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(OverviewViewModel.class)
    public abstract ViewModel binds(OverviewViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(OverviewViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
