/*
 * Supplies the constant true from the marketing KeyModule as a Dagger Factory of Boolean, sharing
 * one stateless instance.
 */
package com.dalroza.xiao.ui.marketing;

import dagger.internal.Factory;

public final class MarketingViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static MarketingViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return MarketingViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Holder-class idiom: INSTANCE is created the first time create() touches this class, and JVM
   * class initialisation makes that happen once.
   */
  private static final class InstanceHolder {
    private static final MarketingViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MarketingViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
