/*
 * Wraps KeyModule.provide in a Factory so the boolean map entry for AchievementViewModel can be
 * supplied on demand. create returns one shared instance.
 */
package com.dalroza.xiao.ui.achievement;

import dagger.internal.Factory;

public final class AchievementViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static AchievementViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Delegates to the module method, so the value always matches KeyModule's.
   */
  public static boolean provide() {
    return AchievementViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final AchievementViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AchievementViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
