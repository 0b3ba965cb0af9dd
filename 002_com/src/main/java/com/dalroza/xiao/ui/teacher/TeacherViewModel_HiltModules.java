/*
 * Registers TeacherViewModel with Hilt. BindsModule binds the injected instance into a ViewModel
 * map keyed lazily by its class, and KeyModule adds a true value under the same class key to a
 * Boolean map.
 */
package com.dalroza.xiao.ui.teacher;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class TeacherViewModel_HiltModules {
  private TeacherViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(TeacherViewModel.class)
    public abstract ViewModel binds(TeacherViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(TeacherViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
