/*
 * Exposes KeyModule.provide() as a Dagger Factory of Boolean. create() always returns one shared
 * instance, and both get() and the static provide() forward to the module method, which returns
 * true.
 */
package com.dalroza.xiaozhang.ui.reputation;

import com.dalroza.xiao.ui.reputation.ReputationViewModel;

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
   * This holder class makes the JVM build INSTANCE once, during class initialization, when
   * create() first touches it.
   */
  private static final class InstanceHolder {
    private static final ReputationViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ReputationViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
