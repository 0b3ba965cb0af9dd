/*
 * Builds MarketingViewModel instances for injection from a SchoolRepository provider and a
 * GameEngine provider. create only stores the providers, and each get() resolves both and passes
 * them to newInstance, which calls the constructor.
 */
package com.dalroza.xiao.ui.marketing;

import com.dalroza.xiao.domain.engine.GameEngine;
import com.dalroza.xiao.domain.repository.SchoolRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MarketingViewModel_Factory implements Factory<MarketingViewModel> {
  private final Provider<SchoolRepository> schoolRepositoryProvider;

  private final Provider<GameEngine> gameEngineProvider;

  public MarketingViewModel_Factory(Provider<SchoolRepository> schoolRepositoryProvider,
      Provider<GameEngine> gameEngineProvider) {
    this.schoolRepositoryProvider = schoolRepositoryProvider;
    this.gameEngineProvider = gameEngineProvider;
  }

  @Override
  public MarketingViewModel get() {
    // The repository is resolved before the engine, and each call produces a new
    // MarketingViewModel.
    return newInstance(schoolRepositoryProvider.get(), gameEngineProvider.get());
  }

  public static MarketingViewModel_Factory create(
      Provider<SchoolRepository> schoolRepositoryProvider, Provider<GameEngine> gameEngineProvider) {
    return new MarketingViewModel_Factory(schoolRepositoryProvider, gameEngineProvider);
  }

  /**
   * Direct construction path for callers that already hold both dependencies.
   */
  public static MarketingViewModel newInstance(SchoolRepository schoolRepository,
      GameEngine gameEngine) {
    return new MarketingViewModel(schoolRepository, gameEngine);
  }
}
