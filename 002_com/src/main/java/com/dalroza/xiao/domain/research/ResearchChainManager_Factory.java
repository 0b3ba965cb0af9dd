/*
 * Supplies ResearchChainManager objects for injection: get and newInstance each construct a new
 * one with no arguments, while create returns a single shared factory.
 */
package com.dalroza.xiao.domain.research;

import dagger.internal.Factory;

public final class ResearchChainManager_Factory implements Factory<ResearchChainManager> {
  @Override
  public ResearchChainManager get() {
    return newInstance();
  }

  public static ResearchChainManager_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ResearchChainManager newInstance() {
    return new ResearchChainManager();
  }

  /**
   * The holder class creates the shared factory the first time create runs.
   */
  private static final class InstanceHolder {
    private static final ResearchChainManager_Factory INSTANCE = new ResearchChainManager_Factory();
  }
}
