/*
 * Builds TeachingViewModel instances for dependency injection. The constructor stores five
 * providers, and each get() call takes one value from every provider and passes them to
 * newInstance, which calls the TeachingViewModel constructor. create() is a static way to build
 * the same factory. newInstance lets a caller that already holds the five dependencies skip the
 * providers.
 */
package com.dalroza.xiao.ui.teaching;

import com.dalroza.xiao.domain.engine.GameEngine;
import com.dalroza.xiao.domain.policy.SchoolPolicyManager;
import com.dalroza.xiao.domain.repository.SchoolRepository;
import com.dalroza.xiao.domain.repository.StudentRepository;
import com.dalroza.xiao.domain.teaching.TeachingManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TeachingViewModel_Factory implements Factory<TeachingViewModel> {
  /**
   * Providers are kept instead of resolved values, so no dependency is requested until get() runs.
   * All five fields are final and set once in the constructor.
   */
  private final Provider<TeachingManager> teachingManagerProvider;

  private final Provider<SchoolRepository> schoolRepositoryProvider;

  private final Provider<StudentRepository> studentRepositoryProvider;

  private final Provider<SchoolPolicyManager> policyManagerProvider;

  private final Provider<GameEngine> gameEngineProvider;

  public TeachingViewModel_Factory(Provider<TeachingManager> teachingManagerProvider,
      Provider<SchoolRepository> schoolRepositoryProvider,
      Provider<StudentRepository> studentRepositoryProvider,
      Provider<SchoolPolicyManager> policyManagerProvider,
      Provider<GameEngine> gameEngineProvider) {
    this.teachingManagerProvider = teachingManagerProvider;
    this.schoolRepositoryProvider = schoolRepositoryProvider;
    this.studentRepositoryProvider = studentRepositoryProvider;
    this.policyManagerProvider = policyManagerProvider;
    this.gameEngineProvider = gameEngineProvider;
  }

  @Override
  public TeachingViewModel get() {
    // Every call builds a new TeachingViewModel. Whether its dependencies are shared with earlier
    // calls depends on what each provider returns. The providers are read in the constructor's
    // parameter order: teachingManager, schoolRepository, studentRepository, policyManager,
    // gameEngine.
    return newInstance(teachingManagerProvider.get(), schoolRepositoryProvider.get(), studentRepositoryProvider.get(), policyManagerProvider.get(), gameEngineProvider.get());
  }

  public static TeachingViewModel_Factory create(
      Provider<TeachingManager> teachingManagerProvider,
      Provider<SchoolRepository> schoolRepositoryProvider,
      Provider<StudentRepository> studentRepositoryProvider,
      Provider<SchoolPolicyManager> policyManagerProvider,
      Provider<GameEngine> gameEngineProvider) {
    return new TeachingViewModel_Factory(teachingManagerProvider, schoolRepositoryProvider, studentRepositoryProvider, policyManagerProvider, gameEngineProvider);
  }

  public static TeachingViewModel newInstance(TeachingManager teachingManager,
      SchoolRepository schoolRepository, StudentRepository studentRepository,
      SchoolPolicyManager policyManager, GameEngine gameEngine) {
    // The argument order here must match the TeachingViewModel constructor, because every value
    // that get() resolves is routed through this method.
    return new TeachingViewModel(teachingManager, schoolRepository, studentRepository, policyManager, gameEngine);
  }
}
