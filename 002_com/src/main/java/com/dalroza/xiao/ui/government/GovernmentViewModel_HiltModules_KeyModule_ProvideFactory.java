/*
 * Serves the constant flag from GovernmentViewModel_HiltModules.KeyModule through Dagger's Factory
 * interface, and one instance is shared by every caller.
 */
package com.dalroza.xiao.ui.government;

import dagger.internal.Factory;

public final class GovernmentViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Boxes the primitive result of provide() into a Boolean to satisfy Factory<Boolean>.
    return provide();
  }

  public static GovernmentViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Uses the lazy holder idiom, so the instance is created thread-safely on first use.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return GovernmentViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final GovernmentViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new GovernmentViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
