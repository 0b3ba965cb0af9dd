/*
 * Builds CommissionViewModel instances for Dagger. The constructor only stores three providers;
 * get() pulls one value from each and hands them to newInstance, which calls the
 * CommissionViewModel constructor. create() wraps providers without resolving them, and
 * newInstance lets a caller pass ready dependencies directly.
 */
package com.dalroza.xiao.ui.district;

import com.dalroza.xiao.audio.AudioManager;
import com.dalroza.xiao.domain.engine.GameEngine;
import com.dalroza.xiao.domain.repository.SchoolRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CommissionViewModel_Factory implements Factory<CommissionViewModel> {
  private final Provider<SchoolRepository> schoolRepositoryProvider;

  private final Provider<GameEngine> gameEngineProvider;

  private final Provider<AudioManager> audioManagerProvider;

  public CommissionViewModel_Factory(Provider<SchoolRepository> schoolRepositoryProvider,
      Provider<GameEngine> gameEngineProvider, Provider<AudioManager> audioManagerProvider) {
    this.schoolRepositoryProvider = schoolRepositoryProvider;
    this.gameEngineProvider = gameEngineProvider;
    this.audioManagerProvider = audioManagerProvider;
  }

  /**
   * Each call asks every provider afresh, so two calls give two separate view models; whether they
   * share a repository, engine or audio manager depends on what the providers return.
   */
  @Override
  public CommissionViewModel get() {
    return newInstance(schoolRepositoryProvider.get(), gameEngineProvider.get(), audioManagerProvider.get());
  }

  public static CommissionViewModel_Factory create(
      Provider<SchoolRepository> schoolRepositoryProvider, Provider<GameEngine> gameEngineProvider,
      Provider<AudioManager> audioManagerProvider) {
    return new CommissionViewModel_Factory(schoolRepositoryProvider, gameEngineProvider, audioManagerProvider);
  }

  public static CommissionViewModel newInstance(SchoolRepository schoolRepository,
      GameEngine gameEngine, AudioManager audioManager) {
    return new CommissionViewModel(schoolRepository, gameEngine, audioManager);
  }
}
