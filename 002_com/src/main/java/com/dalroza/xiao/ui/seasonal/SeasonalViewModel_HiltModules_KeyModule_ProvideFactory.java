/*
 * Wraps KeyModule.provide in a single shared Factory<Boolean>. create gives out that one instance,
 * and get returns the boxed constant.
 */
package com.dalroza.xiao.ui.seasonal;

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
   * Lazy holder: INSTANCE is created when create is first called, and class initialization ensures
   * it is created exactly once.
   */
  private static final class InstanceHolder {
    private static final SeasonalViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SeasonalViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
