/*
 * Exposes KeyModule's constant true as a Factory; create() returns one shared instance held in a
 * nested class, which the JVM initializes lazily and only once, on first use.
 */
package com.dalroza.xiao.ui.minigame;

import dagger.internal.Factory;

public final class MiniGameViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static MiniGameViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return MiniGameViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final MiniGameViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MiniGameViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
