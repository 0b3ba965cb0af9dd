/*
 * Registers GameOverViewModel in Dagger's view model maps through two modules that use the same
 * class key. One module binds the instance as a ViewModel, and the other adds a true flag under
 * that key.
 */
package com.dalroza.xiao.ui.gameover;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class GameOverViewModel_HiltModules {
  private GameOverViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The abstract binding has no body; Dagger fills the map entry from GameOverViewModel's own
     * injectable construction.
     */
    @Binds
    @IntoMap
    @LazyClassKey(GameOverViewModel.class)
    public abstract ViewModel binds(GameOverViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(GameOverViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
