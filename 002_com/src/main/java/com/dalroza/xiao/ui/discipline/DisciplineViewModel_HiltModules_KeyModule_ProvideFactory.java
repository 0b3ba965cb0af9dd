/*
 * Wraps KeyModule.provide's constant true as a Dagger Factory of Boolean, with create always
 * returning one shared instance.
 */
package com.dalroza.xiao.ui.discipline;

import dagger.internal.Factory;

public final class DisciplineViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static DisciplineViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return DisciplineViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class delays building INSTANCE until create() first runs, and class initialization
   * ensures it is made only once.
   */
  private static final class InstanceHolder {
    private static final DisciplineViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DisciplineViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
