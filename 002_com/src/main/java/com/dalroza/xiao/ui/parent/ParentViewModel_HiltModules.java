/*
 * Makes ParentViewModel available through class-keyed multibinding maps. BindsModule enters the
 * instance as a ViewModel, while KeyModule adds a true flag under the same lazy key, which names
 * the class without loading it.
 */
package com.dalroza.xiao.ui.parent;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ParentViewModel_HiltModules {
  private ParentViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ParentViewModel.class)
    public abstract ViewModel binds(ParentViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ParentViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
