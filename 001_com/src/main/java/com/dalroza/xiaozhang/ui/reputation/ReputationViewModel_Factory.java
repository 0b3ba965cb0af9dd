/*
 * Builds ReputationViewModel instances for Dagger from a provider of ReputationManager. create()
 * wraps the provider, and get() resolves one manager and hands it to newInstance, which calls the
 * constructor.
 */
package com.dalroza.xiaozhang.ui.reputation;

import com.dalroza.xiao.ui.reputation.ReputationViewModel;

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
    return newInstance(reputationManagerProvider.get());
  }

  public static ReputationViewModel_Factory create(
      Provider<ReputationManager> reputationManagerProvider) {
    return new ReputationViewModel_Factory(reputationManagerProvider);
  }

  /**
   * This method is static, so a caller that already has a ReputationManager can build the
   * ViewModel without a factory or provider.
   */
  public static ReputationViewModel newInstance(ReputationManager reputationManager) {
    return new ReputationViewModel(reputationManager);
  }
}
