/*
 * Exposes the flag from GameOverViewModel_HiltModules.KeyModule as a Dagger factory, and every
 * caller shares a single instance of it.
 */
package com.dalroza.xiao.ui.gameover;

import dagger.internal.Factory;

public final class GameOverViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static GameOverViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The holder class delays creating the single instance until create() first touches it, and
    // class initialization makes that thread-safe.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return GameOverViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final GameOverViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new GameOverViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
