/*
 * Exposes KeyModule.provide as a Factory<Boolean> that is shared through a single instance. create
 * returns that instance, and get boxes the primitive result.
 */
package com.dalroza.xiao.ui.scholarship;

import dagger.internal.Factory;

public final class ScholarshipViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ScholarshipViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ScholarshipViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder is initialized on the first create call, and JVM class initialization ensures
   * INSTANCE is built once.
   */
  private static final class InstanceHolder {
    private static final ScholarshipViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ScholarshipViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
