/*
 * Adds ReputationViewModel to two Dagger maps keyed by its class. BindsModule binds the ViewModel
 * as a ViewModel entry, and KeyModule puts a constant true under the same key.
 */
package com.dalroza.xiaozhang.ui.reputation;

import com.dalroza.xiao.ui.reputation.ReputationViewModel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ReputationViewModel_HiltModules {
  private ReputationViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ReputationViewModel.class)
    public abstract ViewModel binds(ReputationViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ReputationViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
