/*
 * Adds MiniGameViewModel to two maps keyed by its class: one maps it to the injected view model as
 * a ViewModel, and the other to the constant true. Both entries use the same key, so a lookup by
 * that class finds one entry in each map.
 */
package com.dalroza.xiaozhang.ui.minigame;

import com.dalroza.xiao.ui.minigame.MiniGameViewModel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class MiniGameViewModel_HiltModules {
  private MiniGameViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(MiniGameViewModel.class)
    public abstract ViewModel binds(MiniGameViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(MiniGameViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
