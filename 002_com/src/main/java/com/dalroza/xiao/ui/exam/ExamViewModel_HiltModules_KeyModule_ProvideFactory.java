/*
 * Wraps KeyModule's flag as a Dagger Factory whose get() and provide() both return true.
 */
package com.dalroza.xiao.ui.exam;

import dagger.internal.Factory;

public final class ExamViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ExamViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ExamViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The JVM initialises this holder once, on the first create() call, so every caller shares one
   * factory.
   */
  private static final class InstanceHolder {
    private static final ExamViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ExamViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
