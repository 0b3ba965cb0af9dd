/*
 * Supplies ScholarshipManager objects for injection: get and newInstance each construct a new one
 * with no arguments, while create returns a single shared factory.
 */
package com.dalroza.xiao.domain.scholarship;

import dagger.internal.Factory;

public final class ScholarshipManager_Factory implements Factory<ScholarshipManager> {
  @Override
  public ScholarshipManager get() {
    return newInstance();
  }

  public static ScholarshipManager_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ScholarshipManager newInstance() {
    return new ScholarshipManager();
  }

  /**
   * The holder class creates the shared factory the first time create runs.
   */
  private static final class InstanceHolder {
    private static final ScholarshipManager_Factory INSTANCE = new ScholarshipManager_Factory();
  }
}
