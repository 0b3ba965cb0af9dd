/*
 * Supplies ReputationManager objects for injection: get and newInstance each construct a new one
 * with no arguments, while create returns a single shared factory.
 */
package com.dalroza.xiao.domain.reputation;

import dagger.internal.Factory;

public final class ReputationManager_Factory implements Factory<ReputationManager> {
  @Override
  public ReputationManager get() {
    return newInstance();
  }

  public static ReputationManager_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ReputationManager newInstance() {
    return new ReputationManager();
  }

  /**
   * The holder class creates the shared factory the first time create runs.
   */
  private static final class InstanceHolder {
    private static final ReputationManager_Factory INSTANCE = new ReputationManager_Factory();
  }
}
