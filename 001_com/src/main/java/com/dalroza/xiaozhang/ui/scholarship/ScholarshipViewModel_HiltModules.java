/*
 * Adds ScholarshipViewModel to Dagger multibinding maps keyed by its class. One entry binds the
 * ViewModel itself as a ViewModel, and the other binds the constant true.
 */
package com.dalroza.xiaozhang.ui.scholarship;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ScholarshipViewModel_HiltModules {
  /**
   * The private constructor means this outer class is never instantiated; it only holds the two
   * nested modules.
   */
  private ScholarshipViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ScholarshipViewModel.class)
    public abstract ViewModel binds(ScholarshipViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ScholarshipViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
