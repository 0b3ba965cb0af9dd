/*
 * Wraps KeyModule.provide, which always returns true, as a Dagger Factory of Boolean and shares
 * one instance through create.
 */
package com.dalroza.xiao.ui.club;

import dagger.internal.Factory;

public final class ClubViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ClubViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ClubViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The nested holder defers making INSTANCE until create() first runs, and class initialization
   * makes it exactly once.
   */
  private static final class InstanceHolder {
    private static final ClubViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ClubViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
