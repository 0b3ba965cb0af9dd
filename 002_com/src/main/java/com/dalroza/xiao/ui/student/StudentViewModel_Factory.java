/*
 * Builds StudentViewModel instances for Dagger from one Provider per constructor dependency. A
 * caller gets the factory through create, and each later get call asks every provider for a value.
 * It passes the seven results to newInstance, which calls the view model constructor directly.
 * Between calls the factory keeps only its providers, so each get yields a new view model. Whether
 * two view models share a repository or engine depends on how the matching Provider is scoped.
 */
package com.dalroza.xiao.ui.student;

import com.dalroza.xiao.domain.alumni.AlumniNetwork;
import com.dalroza.xiao.domain.engine.GameEngine;
import com.dalroza.xiao.domain.exam.ExamManager;
import com.dalroza.xiao.domain.repository.CourseRepository;
import com.dalroza.xiao.domain.repository.SchoolRepository;
import com.dalroza.xiao.domain.repository.StudentRepository;
import com.dalroza.xiao.domain.repository.TeacherRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StudentViewModel_Factory implements Factory<StudentViewModel> {
  /**
   * Each provider field is final and set once in the constructor. Declaration order matches the
   * argument order that get passes to newInstance, which in turn matches the StudentViewModel
   * constructor.
   */
  private final Provider<StudentRepository> studentRepositoryProvider;

  private final Provider<CourseRepository> courseRepositoryProvider;

  private final Provider<ExamManager> examManagerProvider;

  private final Provider<GameEngine> gameEngineProvider;

  private final Provider<TeacherRepository> teacherRepositoryProvider;

  private final Provider<SchoolRepository> schoolRepositoryProvider;

  private final Provider<AlumniNetwork> alumniNetworkProvider;

  public StudentViewModel_Factory(Provider<StudentRepository> studentRepositoryProvider,
      Provider<CourseRepository> courseRepositoryProvider,
      Provider<ExamManager> examManagerProvider, Provider<GameEngine> gameEngineProvider,
      Provider<TeacherRepository> teacherRepositoryProvider,
      Provider<SchoolRepository> schoolRepositoryProvider,
      Provider<AlumniNetwork> alumniNetworkProvider) {
    this.studentRepositoryProvider = studentRepositoryProvider;
    this.courseRepositoryProvider = courseRepositoryProvider;
    this.examManagerProvider = examManagerProvider;
    this.gameEngineProvider = gameEngineProvider;
    this.teacherRepositoryProvider = teacherRepositoryProvider;
    this.schoolRepositoryProvider = schoolRepositoryProvider;
    this.alumniNetworkProvider = alumniNetworkProvider;
  }

  @Override
  public StudentViewModel get() {
    // Providers are queried left to right on every call, so lazily built dependencies are created
    // in this sequence. If any provider throws, the exception propagates before the view model
    // exists.
    return newInstance(studentRepositoryProvider.get(), courseRepositoryProvider.get(), examManagerProvider.get(), gameEngineProvider.get(), teacherRepositoryProvider.get(), schoolRepositoryProvider.get(), alumniNetworkProvider.get());
  }

  /**
   * Static wrapper over the constructor. The providers are stored as given and are not called
   * until get runs.
   */
  public static StudentViewModel_Factory create(
      Provider<StudentRepository> studentRepositoryProvider,
      Provider<CourseRepository> courseRepositoryProvider,
      Provider<ExamManager> examManagerProvider, Provider<GameEngine> gameEngineProvider,
      Provider<TeacherRepository> teacherRepositoryProvider,
      Provider<SchoolRepository> schoolRepositoryProvider,
      Provider<AlumniNetwork> alumniNetworkProvider) {
    return new StudentViewModel_Factory(studentRepositoryProvider, courseRepositoryProvider, examManagerProvider, gameEngineProvider, teacherRepositoryProvider, schoolRepositoryProvider, alumniNetworkProvider);
  }

  /**
   * Lets a caller that already holds the dependencies build the view model without going through
   * providers. The argument order must stay aligned with the StudentViewModel constructor.
   */
  public static StudentViewModel newInstance(StudentRepository studentRepository,
      CourseRepository courseRepository, ExamManager examManager, GameEngine gameEngine,
      TeacherRepository teacherRepository, SchoolRepository schoolRepository,
      AlumniNetwork alumniNetwork) {
    return new StudentViewModel(studentRepository, courseRepository, examManager, gameEngine, teacherRepository, schoolRepository, alumniNetwork);
  }
}
