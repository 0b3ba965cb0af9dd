/*
 * Registers AchievementViewModel with Hilt's view model maps. BindsModule places the injected
 * instance in a ViewModel map, and KeyModule adds an entry to a boolean map under the same lazy
 * class key.
 */
package com.dalroza.xiao.ui.achievement;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class AchievementViewModel_HiltModules {
  private AchievementViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The map is keyed by class name, so AchievementViewModel does not have to be loaded for the
     * map to be built.
     */
    @Binds
    @IntoMap
    @LazyClassKey(AchievementViewModel.class)
    public abstract ViewModel binds(AchievementViewModel viewModel);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The value true only marks that this key is present. The key itself is what the boolean map
     * records.
     */
    @Provides
    @IntoMap
    @LazyClassKey(AchievementViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
