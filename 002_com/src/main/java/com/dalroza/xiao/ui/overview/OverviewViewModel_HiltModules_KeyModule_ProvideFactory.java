/*
 * Wraps KeyModule.provide() in a Factory<Boolean>. The class holds no state, so create() hands
 * back a single instance kept in InstanceHolder, which is built on that class's first use.
 */
package com.dalroza.xiao.ui.overview;

import dagger.internal.Factory;

public final class OverviewViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static OverviewViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return OverviewViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final OverviewViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new OverviewViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
