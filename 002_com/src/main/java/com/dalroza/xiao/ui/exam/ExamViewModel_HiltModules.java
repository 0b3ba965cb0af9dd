/*
 * Registers ExamViewModel with Dagger map multibindings. BindsModule puts the view model under its
 * class key in a map of ViewModel bindings, and KeyModule puts true under that same key in a map
 * of boolean flags.
 */
package com.dalroza.xiao.ui.exam;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ExamViewModel_HiltModules {
  private ExamViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ExamViewModel.class)
    public abstract ViewModel binds(ExamViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ExamViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
