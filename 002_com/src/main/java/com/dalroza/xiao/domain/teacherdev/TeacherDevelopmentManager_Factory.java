/*
 * Supplies TeacherDevelopmentManager objects for injection: get and newInstance each construct a
 * new one with no arguments, while create returns a single shared factory object.
 */
package com.dalroza.xiao.domain.teacherdev;

import dagger.internal.Factory;

public final class TeacherDevelopmentManager_Factory implements Factory<TeacherDevelopmentManager> {
  @Override
  public TeacherDevelopmentManager get() {
    return newInstance();
  }

  public static TeacherDevelopmentManager_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static TeacherDevelopmentManager newInstance() {
    return new TeacherDevelopmentManager();
  }

  /**
   * The holder class creates the shared factory the first time create runs, so nothing is built
   * earlier.
   */
  private static final class InstanceHolder {
    private static final TeacherDevelopmentManager_Factory INSTANCE = new TeacherDevelopmentManager_Factory();
  }
}
