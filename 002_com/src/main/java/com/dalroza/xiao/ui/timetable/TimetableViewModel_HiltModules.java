/*
 * Registers TimetableViewModel with Hilt through two map multibindings that use the same class
 * key. BindsModule exposes the instance as a ViewModel. KeyModule adds a true entry that marks the
 * class as available for injection.
 */
package com.dalroza.xiao.ui.timetable;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class TimetableViewModel_HiltModules {
  private TimetableViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(TimetableViewModel.class)
    public abstract ViewModel binds(TimetableViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(TimetableViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
