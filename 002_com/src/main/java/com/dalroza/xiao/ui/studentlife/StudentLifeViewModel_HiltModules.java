/*
 * Registers StudentLifeViewModel with Hilt. BindsModule places the injected instance into a
 * ViewModel map under a lazy class key, and KeyModule contributes a true entry under that same key
 * to a Boolean map.
 */
package com.dalroza.xiao.ui.studentlife;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class StudentLifeViewModel_HiltModules {
  private StudentLifeViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(StudentLifeViewModel.class)
    public abstract ViewModel binds(StudentLifeViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(StudentLifeViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
