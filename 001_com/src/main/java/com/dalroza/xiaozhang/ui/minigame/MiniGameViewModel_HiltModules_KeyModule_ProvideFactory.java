/*
 * Supplies the boolean from KeyModule.provide() as a Factory of Boolean, through one shared
 * instance.
 */
package com.dalroza.xiaozhang.ui.minigame;

import com.dalroza.xiao.ui.minigame.MiniGameViewModel;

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

  /**
   * The holder class delays creating INSTANCE until create() first uses it. Class initialisation
   * then ensures that creation happens only once, even across threads.
   */
  private static final class InstanceHolder {
    private static final MiniGameViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MiniGameViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
