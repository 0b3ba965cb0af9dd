/*
 * Supplies the constant true from KeyModule.provide() as a boxed Boolean. The class holds no
 * state, so create() returns one shared instance, which the nested holder class builds lazily on
 * first use.
 */
package com.dalroza.xiao.ui.teaching;

import dagger.internal.Factory;

public final class TeachingViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static TeachingViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return TeachingViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final TeachingViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TeachingViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
