/*
 * Registers ScholarshipViewModel with the injector's ViewModel maps. BindsModule puts the instance
 * under the class key, and KeyModule puts a marker entry under that same key.
 */
package com.dalroza.xiao.ui.scholarship;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ScholarshipViewModel_HiltModules {
  private ScholarshipViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * LazyClassKey keys the entry by the class's name rather than by a loaded Class object.
     */
    @Binds
    @IntoMap
    @LazyClassKey(ScholarshipViewModel.class)
    public abstract ViewModel binds(ScholarshipViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The marker's value is always true, so what matters is whether the key is present.
     */
    @Provides
    @IntoMap
    @LazyClassKey(ScholarshipViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
