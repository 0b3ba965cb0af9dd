/*
 * Registers FacilityViewModel in Dagger map multibindings. BindsModule contributes it as a
 * ViewModel and KeyModule contributes true, both under the FacilityViewModel class key, so the two
 * maps carry matching entries.
 */
package com.dalroza.xiao.ui.facility;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class FacilityViewModel_HiltModules {
  private FacilityViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(FacilityViewModel.class)
    public abstract ViewModel binds(FacilityViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(FacilityViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
