/*
 * Builds DistrictViewModel instances for Dagger from seven dependencies, mostly repositories plus
 * the expansion manager, game engine and audio manager. The constructor only stores providers, and
 * nothing is resolved at that point. get() pulls one value from each provider and passes them to
 * newInstance, which calls the DistrictViewModel constructor. create() wraps providers without
 * resolving them, while newInstance can be called directly with dependencies that are already
 * built.
 */
package com.dalroza.xiao.ui.district;

import com.dalroza.xiao.audio.AudioManager;
import com.dalroza.xiao.domain.engine.GameEngine;
import com.dalroza.xiao.domain.expansion.CampusExpansionManager;
import com.dalroza.xiao.domain.repository.CourseRepository;
import com.dalroza.xiao.domain.repository.SchoolRepository;
import com.dalroza.xiao.domain.repository.StudentRepository;
import com.dalroza.xiao.domain.repository.TeacherRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DistrictViewModel_Factory implements Factory<DistrictViewModel> {
  private final Provider<CourseRepository> courseRepositoryProvider;

  private final Provider<SchoolRepository> schoolRepositoryProvider;

  private final Provider<TeacherRepository> teacherRepositoryProvider;

  private final Provider<StudentRepository> studentRepositoryProvider;

  /**
   * The field name differs from its type name; the constructor and create() take it fifth, between
   * the student repository provider and the game engine provider.
   */
  private final Provider<CampusExpansionManager> expansionManagerProvider;

  private final Provider<GameEngine> gameEngineProvider;

  private final Provider<AudioManager> audioManagerProvider;

  public DistrictViewModel_Factory(Provider<CourseRepository> courseRepositoryProvider,
      Provider<SchoolRepository> schoolRepositoryProvider,
      Provider<TeacherRepository> teacherRepositoryProvider,
      Provider<StudentRepository> studentRepositoryProvider,
      Provider<CampusExpansionManager> expansionManagerProvider,
      Provider<GameEngine> gameEngineProvider, Provider<AudioManager> audioManagerProvider) {
    this.courseRepositoryProvider = courseRepositoryProvider;
    this.schoolRepositoryProvider = schoolRepositoryProvider;
    this.teacherRepositoryProvider = teacherRepositoryProvider;
    this.studentRepositoryProvider = studentRepositoryProvider;
    this.expansionManagerProvider = expansionManagerProvider;
    this.gameEngineProvider = gameEngineProvider;
    this.audioManagerProvider = audioManagerProvider;
  }

  /**
   * Resolves the providers left to right in parameter order on every call, so each call yields a
   * new view model; a provider that throws stops the work before the DistrictViewModel constructor
   * runs.
   */
  @Override
  public DistrictViewModel get() {
    return newInstance(courseRepositoryProvider.get(), schoolRepositoryProvider.get(), teacherRepositoryProvider.get(), studentRepositoryProvider.get(), expansionManagerProvider.get(), gameEngineProvider.get(), audioManagerProvider.get());
  }

  public static DistrictViewModel_Factory create(
      Provider<CourseRepository> courseRepositoryProvider,
      Provider<SchoolRepository> schoolRepositoryProvider,
      Provider<TeacherRepository> teacherRepositoryProvider,
      Provider<StudentRepository> studentRepositoryProvider,
      Provider<CampusExpansionManager> expansionManagerProvider,
      Provider<GameEngine> gameEngineProvider, Provider<AudioManager> audioManagerProvider) {
    return new DistrictViewModel_Factory(courseRepositoryProvider, schoolRepositoryProvider, teacherRepositoryProvider, studentRepositoryProvider, expansionManagerProvider, gameEngineProvider, audioManagerProvider);
  }

  /**
   * Public and static so the same constructor call can be made with ready dependencies, without
   * going through any provider; the argument order here must follow the DistrictViewModel
   * constructor's parameter order.
   */
  public static DistrictViewModel newInstance(CourseRepository courseRepository,
      SchoolRepository schoolRepository, TeacherRepository teacherRepository,
      StudentRepository studentRepository, CampusExpansionManager expansionManager,
      GameEngine gameEngine, AudioManager audioManager) {
    return new DistrictViewModel(courseRepository, schoolRepository, teacherRepository, studentRepository, expansionManager, gameEngine, audioManager);
  }
}
