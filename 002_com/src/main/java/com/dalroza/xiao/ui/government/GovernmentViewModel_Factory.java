/*
 * Builds GovernmentViewModel instances for Dagger from a single provider of
 * GovernmentInspectionManager. get() asks the provider for a manager and hands it to newInstance,
 * which calls the constructor.
 */
package com.dalroza.xiao.ui.government;

import com.dalroza.xiao.domain.government.GovernmentInspectionManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GovernmentViewModel_Factory implements Factory<GovernmentViewModel> {
  private final Provider<GovernmentInspectionManager> governmentInspectionManagerProvider;

  public GovernmentViewModel_Factory(
      Provider<GovernmentInspectionManager> governmentInspectionManagerProvider) {
    this.governmentInspectionManagerProvider = governmentInspectionManagerProvider;
  }

  @Override
  public GovernmentViewModel get() {
    // The provider is consulted on every get() and the result is not cached here, so the factory
    // keeps no state beyond the provider reference.
    return newInstance(governmentInspectionManagerProvider.get());
  }

  public static GovernmentViewModel_Factory create(
      Provider<GovernmentInspectionManager> governmentInspectionManagerProvider) {
    return new GovernmentViewModel_Factory(governmentInspectionManagerProvider);
  }

  public static GovernmentViewModel newInstance(
      GovernmentInspectionManager governmentInspectionManager) {
    return new GovernmentViewModel(governmentInspectionManager);
  }
}
