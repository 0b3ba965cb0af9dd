/*
 * Supplies the constant true from TimetableViewModel_HiltModules.KeyModule.provide() as a boxed
 * Boolean. The class keeps no state, so create() always returns a single shared instance, which
 * the nested holder class creates lazily on first use.
 */
package com.dalroza.xiao.ui.timetable;

import dagger.internal.Factory;

public final class TimetableViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static TimetableViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return TimetableViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final TimetableViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TimetableViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
