/*
 * Registers CommissionViewModel with Hilt's view model maps through two Dagger modules: one binds
 * the class as a ViewModel, the other adds a true flag under the same class key.
 */
package com.dalroza.xiao.ui.district;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class CommissionViewModel_HiltModules {
  private CommissionViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The key is held as a class name and read lazily, so the class loads only when the entry is
     * used.
     */
    @Binds
    @IntoMap
    @LazyClassKey(CommissionViewModel.class)
    public abstract ViewModel binds(CommissionViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(CommissionViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
