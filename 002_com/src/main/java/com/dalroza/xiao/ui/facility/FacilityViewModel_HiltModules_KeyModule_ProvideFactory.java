/*
 * Serves KeyModule's true flag for FacilityViewModel through the Dagger Factory interface, from
 * both get() and provide().
 */
package com.dalroza.xiao.ui.facility;

import dagger.internal.Factory;

public final class FacilityViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static FacilityViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return FacilityViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Built once, through JVM class initialisation when create() first reads it, and shared
   * afterwards.
   */
  private static final class InstanceHolder {
    private static final FacilityViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new FacilityViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
