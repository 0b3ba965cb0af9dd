/*
 * Supplies SuggestionBoxManager objects for injection: get and newInstance each construct a new
 * one with no arguments, while create returns a single shared factory object.
 */
package com.dalroza.xiao.domain.suggestion;

import dagger.internal.Factory;

public final class SuggestionBoxManager_Factory implements Factory<SuggestionBoxManager> {
  @Override
  public SuggestionBoxManager get() {
    return newInstance();
  }

  public static SuggestionBoxManager_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SuggestionBoxManager newInstance() {
    return new SuggestionBoxManager();
  }

  /**
   * The holder class creates the shared factory the first time create runs.
   */
  private static final class InstanceHolder {
    private static final SuggestionBoxManager_Factory INSTANCE = new SuggestionBoxManager_Factory();
  }
}
