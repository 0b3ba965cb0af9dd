/*
 * Registers StudentViewModel in Hilt's view model maps. BindsModule binds the injected instance
 * into a ViewModel map keyed lazily by its class, and KeyModule puts a true value under the same
 * class key in a Boolean map.
 */
package com.dalroza.xiao.ui.student;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class StudentViewModel_HiltModules {
  private StudentViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(StudentViewModel.class)
    public abstract ViewModel binds(StudentViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(StudentViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
