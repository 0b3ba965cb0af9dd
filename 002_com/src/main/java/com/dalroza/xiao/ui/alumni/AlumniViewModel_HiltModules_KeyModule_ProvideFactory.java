/*
 * Wraps KeyModule.provide in a Factory so the boolean map entry for AlumniViewModel can be
 * supplied on demand. create returns one shared instance.
 */
package com.dalroza.xiao.ui.alumni;

import dagger.internal.Factory;

public final class AlumniViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static AlumniViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Delegates to the module method, so the value always matches KeyModule's.
   */
  public static boolean provide() {
    return AlumniViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final AlumniViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AlumniViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
