/*
 * Registers ConferenceViewModel in two Dagger map multibindings that share its class key.
 * KeyModule adds the constant true to a boolean map, and BindsModule maps that key to the injected
 * ConferenceViewModel, exposed as a ViewModel.
 */
package com.dalroza.xiao.ui.conference;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ConferenceViewModel_HiltModules {
  private ConferenceViewModel_HiltModules() {
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @LazyClassKey(ConferenceViewModel.class)
    @IntoMap
    @Provides
    public static boolean provide() {
      return true;
    }
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ConferenceViewModel.class)
    public abstract ViewModel binds(ConferenceViewModel vm);
  }
}
