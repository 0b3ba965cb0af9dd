/*
 * Exposes the flag from GraduateViewModel_HiltModules.KeyModule as a Dagger factory, and all
 * callers share one instance of it.
 */
package com.dalroza.xiao.ui.graduate;

import dagger.internal.Factory;

public final class GraduateViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static GraduateViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The holder class defers creating the instance until create() first reaches it, and class
    // initialization makes that thread-safe.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return GraduateViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final GraduateViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new GraduateViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
