/*
 * Supplies TeacherStoryManager objects for injection: get and newInstance each construct a new one
 * with no arguments, while create returns a single shared factory object.
 */
package com.dalroza.xiao.domain.teacherdev;

import dagger.internal.Factory;

public final class TeacherStoryManager_Factory implements Factory<TeacherStoryManager> {
  @Override
  public TeacherStoryManager get() {
    return newInstance();
  }

  public static TeacherStoryManager_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static TeacherStoryManager newInstance() {
    return new TeacherStoryManager();
  }

  /**
   * The holder class creates the shared factory the first time create runs.
   */
  private static final class InstanceHolder {
    private static final TeacherStoryManager_Factory INSTANCE = new TeacherStoryManager_Factory();
  }
}
