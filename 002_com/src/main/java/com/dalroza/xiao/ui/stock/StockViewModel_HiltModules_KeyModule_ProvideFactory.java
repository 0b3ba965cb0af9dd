/*
 * Offers KeyModule.provide as a single shared Factory<Boolean>. create hands out that instance,
 * and get boxes the constant result.
 */
package com.dalroza.xiao.ui.stock;

import dagger.internal.Factory;

public final class StockViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static StockViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return StockViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder is initialized on the first create call, and class initialization builds INSTANCE
   * only once.
   */
  private static final class InstanceHolder {
    private static final StockViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new StockViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
