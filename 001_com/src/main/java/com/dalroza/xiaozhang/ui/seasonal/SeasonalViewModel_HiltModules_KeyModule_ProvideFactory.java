/*
 * Wraps SeasonalViewModel_HiltModules.KeyModule.provide() as a stateless Dagger Factory of
 * Boolean. create() hands out the single holder instance, and get() returns true.
 */
package com.dalroza.xiaozhang.ui.seasonal;

import dagger.internal.Factory;

public final class SeasonalViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SeasonalViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SeasonalViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The nested holder delays building INSTANCE until create() first runs.
   */
  private static final class InstanceHolder {
    private static final SeasonalViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SeasonalViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
