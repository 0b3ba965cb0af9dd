/*
 * Supplies the constant true flag from DistrictViewModel_HiltModules.KeyModule as a Dagger
 * factory; it keeps no state, so a single shared instance serves every caller.
 */
package com.dalroza.xiao.ui.district;

import dagger.internal.Factory;

public final class DistrictViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static DistrictViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return DistrictViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The JVM initializes INSTANCE once, when create() first touches this holder.
   */
  private static final class InstanceHolder {
    private static final DistrictViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DistrictViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
