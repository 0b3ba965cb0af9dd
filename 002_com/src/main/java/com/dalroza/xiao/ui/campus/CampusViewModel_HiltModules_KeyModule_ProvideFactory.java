/*
 * Exposes the true value from KeyModule.provide as a Dagger Factory of Boolean, and create returns
 * one shared instance.
 */
package com.dalroza.xiao.ui.campus;

import dagger.internal.Factory;

public final class CampusViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static CampusViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return CampusViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * INSTANCE is built when create() first touches InstanceHolder, and JVM class initialization
   * makes it exactly once, even across threads.
   */
  private static final class InstanceHolder {
    private static final CampusViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CampusViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
