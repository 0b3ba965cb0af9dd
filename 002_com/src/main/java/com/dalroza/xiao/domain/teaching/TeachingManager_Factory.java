/*
 * Supplies TeachingManager objects for injection: get and newInstance each construct a new one
 * with no arguments, while create returns one shared factory.
 */
package com.dalroza.xiao.domain.teaching;

import dagger.internal.Factory;

public final class TeachingManager_Factory implements Factory<TeachingManager> {
  @Override
  public TeachingManager get() {
    return newInstance();
  }

  public static TeachingManager_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static TeachingManager newInstance() {
    return new TeachingManager();
  }

  /**
   * The holder class creates the shared factory the first time create runs.
   */
  private static final class InstanceHolder {
    private static final TeachingManager_Factory INSTANCE = new TeachingManager_Factory();
  }
}
