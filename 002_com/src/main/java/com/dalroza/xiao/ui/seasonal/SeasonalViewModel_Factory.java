/*
 * Builds SeasonalViewModel objects for dependency injection from providers of GameEngine,
 * SchoolRepository and AudioManager. create stores the three providers in a factory. Each later
 * get call resolves all three through the providers and passes them to newInstance, which calls
 * the ViewModel constructor.
 */
package com.dalroza.xiao.ui.seasonal;

import com.dalroza.xiao.audio.AudioManager;
import com.dalroza.xiao.domain.engine.GameEngine;
import com.dalroza.xiao.domain.repository.SchoolRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SeasonalViewModel_Factory implements Factory<SeasonalViewModel> {
  private final Provider<GameEngine> gameEngineProvider;

  private final Provider<SchoolRepository> schoolRepositoryProvider;

  private final Provider<AudioManager> audioManagerProvider;

  public SeasonalViewModel_Factory(Provider<GameEngine> gameEngineProvider,
      Provider<SchoolRepository> schoolRepositoryProvider,
      Provider<AudioManager> audioManagerProvider) {
    this.gameEngineProvider = gameEngineProvider;
    this.schoolRepositoryProvider = schoolRepositoryProvider;
    this.audioManagerProvider = audioManagerProvider;
  }

  @Override
  public SeasonalViewModel get() {
    // The providers are queried left to right, in the order engine, repository, audio manager, and
    // each call returns a new SeasonalViewModel.
    return newInstance(gameEngineProvider.get(), schoolRepositoryProvider.get(), audioManagerProvider.get());
  }

  public static SeasonalViewModel_Factory create(Provider<GameEngine> gameEngineProvider,
      Provider<SchoolRepository> schoolRepositoryProvider,
      Provider<AudioManager> audioManagerProvider) {
    return new SeasonalViewModel_Factory(gameEngineProvider, schoolRepositoryProvider, audioManagerProvider);
  }

  /**
   * This is the constructor call that get relies on; it is public and static so that code holding
   * the dependencies directly can build the ViewModel.
   */
  public static SeasonalViewModel newInstance(GameEngine gameEngine, SchoolRepository schoolRepository,
      AudioManager audioManager) {
    return new SeasonalViewModel(gameEngine, schoolRepository, audioManager);
  }
}
