/*
 * Supplies StudentLifeManager objects for injection: get and newInstance each construct a new one
 * with no arguments, while create returns a single shared factory.
 */
package com.dalroza.xiao.domain.studentlife;

import dagger.internal.Factory;

public final class StudentLifeManager_Factory implements Factory<StudentLifeManager> {
  @Override
  public StudentLifeManager get() {
    return newInstance();
  }

  public static StudentLifeManager_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static StudentLifeManager newInstance() {
    return new StudentLifeManager();
  }

  /**
   * The holder class creates the shared factory the first time create runs.
   */
  private static final class InstanceHolder {
    private static final StudentLifeManager_Factory INSTANCE = new StudentLifeManager_Factory();
  }
}
