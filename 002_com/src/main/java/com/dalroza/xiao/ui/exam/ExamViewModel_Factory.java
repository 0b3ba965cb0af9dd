/*
 * Builds ExamViewModel instances for Dagger. Each get() call resolves the game engine and school
 * repository providers stored at construction and passes the results through newInstance.
 * newInstance constructs a new view model on every call, while the providers decide whether the
 * objects behind it are shared.
 */
package com.dalroza.xiao.ui.exam;

import com.dalroza.xiao.domain.engine.GameEngine;
import com.dalroza.xiao.domain.repository.SchoolRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ExamViewModel_Factory implements Factory<ExamViewModel> {
  private final Provider<GameEngine> gameEngineProvider;

  private final Provider<SchoolRepository> schoolRepositoryProvider;

  public ExamViewModel_Factory(Provider<GameEngine> gameEngineProvider,
      Provider<SchoolRepository> schoolRepositoryProvider) {
    this.gameEngineProvider = gameEngineProvider;
    this.schoolRepositoryProvider = schoolRepositoryProvider;
  }

  @Override
  public ExamViewModel get() {
    return newInstance(gameEngineProvider.get(), schoolRepositoryProvider.get());
  }

  public static ExamViewModel_Factory create(Provider<GameEngine> gameEngineProvider,
      Provider<SchoolRepository> schoolRepositoryProvider) {
    return new ExamViewModel_Factory(gameEngineProvider, schoolRepositoryProvider);
  }

  public static ExamViewModel newInstance(GameEngine gameEngine,
      SchoolRepository schoolRepository) {
    return new ExamViewModel(gameEngine, schoolRepository);
  }
}
