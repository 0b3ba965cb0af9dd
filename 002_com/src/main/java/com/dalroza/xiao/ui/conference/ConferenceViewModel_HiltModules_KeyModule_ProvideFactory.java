/*
 * Exposes KeyModule.provide's constant true as a Dagger Factory of Boolean. Every create call
 * returns the same shared instance.
 */
package com.dalroza.xiao.ui.conference;

import dagger.internal.Factory;

public final class ConferenceViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ConferenceViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ConferenceViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * INSTANCE is created lazily on first access to this holder, and JVM class initialization
   * guarantees a single instance across threads.
   */
  private static final class InstanceHolder {
    private static final ConferenceViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ConferenceViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
