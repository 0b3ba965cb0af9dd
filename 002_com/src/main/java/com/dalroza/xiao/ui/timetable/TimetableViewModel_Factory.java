/*
 * Builds TimetableViewModel instances. The constructor keeps three providers, and get() resolves
 * each one and hands the results to newInstance, which calls the TimetableViewModel constructor.
 * create() is the static way to obtain the factory. newInstance serves callers that already hold
 * the game engine and both repositories.
 */
package com.dalroza.xiao.ui.timetable;

import com.dalroza.xiao.domain.engine.GameEngine;
import com.dalroza.xiao.domain.repository.SchoolRepository;
import com.dalroza.xiao.domain.repository.TeacherRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TimetableViewModel_Factory implements Factory<TimetableViewModel> {
  /**
   * Nothing is resolved when the factory is constructed; the providers are read only in get().
   */
  private final Provider<GameEngine> gameEngineProvider;

  private final Provider<TeacherRepository> teacherRepositoryProvider;

  private final Provider<SchoolRepository> schoolRepositoryProvider;

  public TimetableViewModel_Factory(Provider<GameEngine> gameEngineProvider,
      Provider<TeacherRepository> teacherRepositoryProvider,
      Provider<SchoolRepository> schoolRepositoryProvider) {
    this.gameEngineProvider = gameEngineProvider;
    this.teacherRepositoryProvider = teacherRepositoryProvider;
    this.schoolRepositoryProvider = schoolRepositoryProvider;
  }

  @Override
  public TimetableViewModel get() {
    // Each call yields a new TimetableViewModel. The providers are resolved in the order
    // gameEngine, teacherRepository, schoolRepository, which matches the constructor's parameters.
    return newInstance(gameEngineProvider.get(), teacherRepositoryProvider.get(), schoolRepositoryProvider.get());
  }

  public static TimetableViewModel_Factory create(Provider<GameEngine> gameEngineProvider,
      Provider<TeacherRepository> teacherRepositoryProvider,
      Provider<SchoolRepository> schoolRepositoryProvider) {
    return new TimetableViewModel_Factory(gameEngineProvider, teacherRepositoryProvider, schoolRepositoryProvider);
  }

  public static TimetableViewModel newInstance(GameEngine gameEngine,
      TeacherRepository teacherRepository, SchoolRepository schoolRepository) {
    return new TimetableViewModel(gameEngine, teacherRepository, schoolRepository);
  }
}
