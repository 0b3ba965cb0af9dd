/*
 * Wraps ScholarshipViewModel_HiltModules.KeyModule.provide() as a Dagger Factory of Boolean.
 * create() returns one shared instance that is built lazily, and get() returns the module's true
 * value as a boxed Boolean.
 */
package com.dalroza.xiaozhang.ui.scholarship;

import dagger.internal.Factory;

public final class ScholarshipViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // provide() returns a primitive boolean, which autoboxing turns into Boolean.TRUE here.
    return provide();
  }

  public static ScholarshipViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ScholarshipViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final ScholarshipViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ScholarshipViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
