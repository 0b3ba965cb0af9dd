/*
 * Registers MarketingViewModel under a lazily loaded class key in two multibinding maps. One map
 * holds the view model typed as ViewModel, and the other holds the constant true for the same key.
 */
package com.dalroza.xiao.ui.marketing;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class MarketingViewModel_HiltModules {
  private MarketingViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(MarketingViewModel.class)
    public abstract ViewModel binds(MarketingViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The value is always true, so the entry records only that the MarketingViewModel key is
     * present.
     */
    @Provides
    @IntoMap
    @LazyClassKey(MarketingViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
