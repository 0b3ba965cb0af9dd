/*
 * Supplies SeasonalActivityManager objects for injection: get and newInstance each construct a new
 * one with no arguments, while create returns a single shared factory object.
 */
package com.dalroza.xiao.domain.seasonal;

import dagger.internal.Factory;

public final class SeasonalActivityManager_Factory implements Factory<SeasonalActivityManager> {
  @Override
  public SeasonalActivityManager get() {
    return newInstance();
  }

  public static SeasonalActivityManager_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SeasonalActivityManager newInstance() {
    return new SeasonalActivityManager();
  }

  /**
   * The holder class creates the shared factory the first time create runs.
   */
  private static final class InstanceHolder {
    private static final SeasonalActivityManager_Factory INSTANCE = new SeasonalActivityManager_Factory();
  }
}
