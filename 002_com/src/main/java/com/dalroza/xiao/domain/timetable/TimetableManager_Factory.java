/*
 * Supplies TimetableManager objects for injection: get and newInstance each construct a new one
 * with no arguments, while create returns one shared factory.
 */
package com.dalroza.xiao.domain.timetable;

import dagger.internal.Factory;

public final class TimetableManager_Factory implements Factory<TimetableManager> {
  @Override
  public TimetableManager get() {
    return newInstance();
  }

  public static TimetableManager_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static TimetableManager newInstance() {
    return new TimetableManager();
  }

  /**
   * The holder class creates the shared factory the first time create runs.
   */
  private static final class InstanceHolder {
    private static final TimetableManager_Factory INSTANCE = new TimetableManager_Factory();
  }
}
