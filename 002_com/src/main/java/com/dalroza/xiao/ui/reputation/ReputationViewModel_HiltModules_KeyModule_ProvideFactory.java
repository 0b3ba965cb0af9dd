/*
 * Exposes KeyModule.provide as a Dagger Factory of Boolean; get and the static provide both
 * forward to it and return true.
 */
package com.dalroza.xiao.ui.reputation;

import dagger.internal.Factory;

public final class ReputationViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ReputationViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ReputationViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The nested holder creates the single instance on the first create call, so every create
   * returns the same object.
   */
  private static final class InstanceHolder {
    private static final ReputationViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ReputationViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
