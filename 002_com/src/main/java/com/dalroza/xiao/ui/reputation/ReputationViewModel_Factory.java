/*
 * Builds ReputationViewModel for Dagger from one ReputationManager provider. create wraps the
 * provider. get fetches a manager on each call and passes it to newInstance, which calls the
 * ViewModel constructor.
 */
package com.dalroza.xiao.ui.reputation;

import com.dalroza.xiao.domain.reputation.ReputationManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReputationViewModel_Factory implements Factory<ReputationViewModel> {
  private final Provider<ReputationManager> reputationManagerProvider;

  public ReputationViewModel_Factory(Provider<ReputationManager> reputationManagerProvider) {
    this.reputationManagerProvider = reputationManagerProvider;
  }

  @Override
  public ReputationViewModel get() {
    // Every call returns a separate ViewModel; whether the ReputationManager is shared depends on
    // how the provider is scoped.
    return newInstance(reputationManagerProvider.get());
  }

  public static ReputationViewModel_Factory create(
      Provider<ReputationManager> reputationManagerProvider) {
    return new ReputationViewModel_Factory(reputationManagerProvider);
  }

  public static ReputationViewModel newInstance(ReputationManager reputationManager) {
    return new ReputationViewModel(reputationManager);
  }
}
