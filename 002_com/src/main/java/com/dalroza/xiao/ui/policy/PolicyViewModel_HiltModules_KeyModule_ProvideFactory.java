/*
 * Exposes KeyModule.provide as a Dagger Factory of Boolean; get and the static provide both
 * forward to it, so they return true.
 */
package com.dalroza.xiao.ui.policy;

import dagger.internal.Factory;

public final class PolicyViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static PolicyViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return PolicyViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class creates the one shared instance on the first create call, and later create
   * calls return that same object.
   */
  private static final class InstanceHolder {
    private static final PolicyViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PolicyViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
