/*
 * Supplies StudentLifeViewModel instances to Dagger from three stored providers. create wraps the
 * providers, and get pulls one value from each. newInstance hands those values straight to the
 * view model constructor. Every get produces a new view model, while sharing of the manager,
 * repository and engine depends on how their providers are scoped.
 */
package com.dalroza.xiao.ui.studentlife;

import com.dalroza.xiao.domain.engine.GameEngine;
import com.dalroza.xiao.domain.repository.SchoolRepository;
import com.dalroza.xiao.domain.studentlife.StudentLifeManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StudentLifeViewModel_Factory implements Factory<StudentLifeViewModel> {
  private final Provider<StudentLifeManager> studentLifeManagerProvider;

  private final Provider<SchoolRepository> schoolRepositoryProvider;

  private final Provider<GameEngine> gameEngineProvider;

  public StudentLifeViewModel_Factory(Provider<StudentLifeManager> studentLifeManagerProvider,
      Provider<SchoolRepository> schoolRepositoryProvider,
      Provider<GameEngine> gameEngineProvider) {
    this.studentLifeManagerProvider = studentLifeManagerProvider;
    this.schoolRepositoryProvider = schoolRepositoryProvider;
    this.gameEngineProvider = gameEngineProvider;
  }

  @Override
  public StudentLifeViewModel get() {
    // Dependencies are fetched in constructor parameter order: manager, school repository, engine.
    // A provider that throws stops construction before the view model is created.
    return newInstance(studentLifeManagerProvider.get(), schoolRepositoryProvider.get(), gameEngineProvider.get());
  }

  public static StudentLifeViewModel_Factory create(
      Provider<StudentLifeManager> studentLifeManagerProvider,
      Provider<SchoolRepository> schoolRepositoryProvider,
      Provider<GameEngine> gameEngineProvider) {
    return new StudentLifeViewModel_Factory(studentLifeManagerProvider, schoolRepositoryProvider, gameEngineProvider);
  }

  /**
   * Direct constructor call for callers that already hold the three dependencies; the parameter
   * order must stay in step with StudentLifeViewModel.
   */
  public static StudentLifeViewModel newInstance(StudentLifeManager studentLifeManager,
      SchoolRepository schoolRepository, GameEngine gameEngine) {
    return new StudentLifeViewModel(studentLifeManager, schoolRepository, gameEngine);
  }
}
