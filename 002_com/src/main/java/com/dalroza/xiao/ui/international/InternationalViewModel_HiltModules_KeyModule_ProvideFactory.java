/*
 * Provides the constant flag from InternationalViewModel_HiltModules.KeyModule through Dagger's
 * Factory interface, with one instance shared by all callers.
 */
package com.dalroza.xiao.ui.international;

import dagger.internal.Factory;

public final class InternationalViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Boxes the primitive returned by provide() into a Boolean to match Factory<Boolean>.
    return provide();
  }

  public static InternationalViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Uses the lazy holder idiom, so the instance is built thread-safely on first call.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return InternationalViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final InternationalViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new InternationalViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
