/*
 * Builds GameOverViewModel instances for Dagger from four providers, one for each constructor
 * dependency. The factory only holds the providers. Each get() call pulls one value from every
 * provider and passes the four values to newInstance, which calls the constructor. create() is the
 * static entry point for building the factory itself.
 */
package com.dalroza.xiao.ui.gameover;

import com.dalroza.xiao.domain.engine.GameEngine;
import com.dalroza.xiao.domain.engine.GameOverDetector;
import com.dalroza.xiao.domain.repository.SchoolRepository;
import com.dalroza.xiao.domain.repository.StudentRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GameOverViewModel_Factory implements Factory<GameOverViewModel> {
  private final Provider<GameEngine> gameEngineProvider;

  private final Provider<GameOverDetector> gameOverDetectorProvider;

  private final Provider<SchoolRepository> schoolRepositoryProvider;

  private final Provider<StudentRepository> studentRepositoryProvider;

  /**
   * Stores the providers without calling them, so no dependency is resolved until get() runs.
   */
  public GameOverViewModel_Factory(Provider<GameEngine> gameEngineProvider,
      Provider<GameOverDetector> gameOverDetectorProvider,
      Provider<SchoolRepository> schoolRepositoryProvider,
      Provider<StudentRepository> studentRepositoryProvider) {
    this.gameEngineProvider = gameEngineProvider;
    this.gameOverDetectorProvider = gameOverDetectorProvider;
    this.schoolRepositoryProvider = schoolRepositoryProvider;
    this.studentRepositoryProvider = studentRepositoryProvider;
  }

  @Override
  public GameOverViewModel get() {
    // Providers are queried in constructor-argument order: engine, detector, school repository,
    // student repository. Whether each call yields a fresh or a shared object depends on how that
    // provider is bound.
    return newInstance(gameEngineProvider.get(), gameOverDetectorProvider.get(), schoolRepositoryProvider.get(), studentRepositoryProvider.get());
  }

  public static GameOverViewModel_Factory create(Provider<GameEngine> gameEngineProvider,
      Provider<GameOverDetector> gameOverDetectorProvider,
      Provider<SchoolRepository> schoolRepositoryProvider,
      Provider<StudentRepository> studentRepositoryProvider) {
    return new GameOverViewModel_Factory(gameEngineProvider, gameOverDetectorProvider, schoolRepositoryProvider, studentRepositoryProvider);
  }

  public static GameOverViewModel newInstance(GameEngine gameEngine,
      GameOverDetector gameOverDetector, SchoolRepository schoolRepository,
      StudentRepository studentRepository) {
    // Lets callers build the view model straight from dependencies they already hold, with no
    // providers involved.
    return new GameOverViewModel(gameEngine, gameOverDetector, schoolRepository, studentRepository);
  }
}
