/*
 * Adapts KeyModule.provide into a Dagger Factory of Boolean. get boxes the constant true, and
 * create returns one shared instance held in InstanceHolder, which the JVM initialises on first
 * access.
 */
package com.dalroza.xiao.ui.teacher;

import dagger.internal.Factory;

public final class TeacherViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static TeacherViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return TeacherViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final TeacherViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TeacherViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
