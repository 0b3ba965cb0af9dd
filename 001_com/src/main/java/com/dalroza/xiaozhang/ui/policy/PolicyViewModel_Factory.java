/*
 * Builds PolicyViewModel for Dagger. The factory keeps providers for SchoolPolicyManager and
 * GameEngine, and get() resolves both in that order and hands them to newInstance, which calls the
 * constructor. create wraps the given providers in a new factory on each call.
 */
package com.dalroza.xiaozhang.ui.policy;

import com.dalroza.xiaozhang.domain.engine.GameEngine;
import com.dalroza.xiaozhang.domain.policy.SchoolPolicyManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PolicyViewModel_Factory implements Factory<PolicyViewModel> {
  private final Provider<SchoolPolicyManager> policyManagerProvider;

  private final Provider<GameEngine> gameEngineProvider;

  public PolicyViewModel_Factory(Provider<SchoolPolicyManager> policyManagerProvider,
      Provider<GameEngine> gameEngineProvider) {
    this.policyManagerProvider = policyManagerProvider;
    this.gameEngineProvider = gameEngineProvider;
  }

  @Override
  public PolicyViewModel get() {
    // The argument order must match the PolicyViewModel constructor, with the policy manager first
    // and the game engine second.
    return newInstance(policyManagerProvider.get(), gameEngineProvider.get());
  }

  public static PolicyViewModel_Factory create(
      Provider<SchoolPolicyManager> policyManagerProvider,
      Provider<GameEngine> gameEngineProvider) {
    return new PolicyViewModel_Factory(policyManagerProvider, gameEngineProvider);
  }

  public static PolicyViewModel newInstance(SchoolPolicyManager policyManager,
      GameEngine gameEngine) {
    return new PolicyViewModel(policyManager, gameEngine);
  }
}
