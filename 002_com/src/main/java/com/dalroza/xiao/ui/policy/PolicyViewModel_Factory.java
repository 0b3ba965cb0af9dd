/*
 * Builds PolicyViewModel objects for Dagger. It keeps one Provider for each constructor dependency
 * and asks each one for a value only when get is called. create just wraps the six providers. get
 * then pulls a policy manager, game engine, audio manager and the school, student and research
 * repositories, and hands them to newInstance, which calls the ViewModel constructor. Because the
 * providers are read on every get, each call yields a new ViewModel. Whether the dependencies
 * behind it are shared depends on how each provider is scoped.
 */
package com.dalroza.xiao.ui.policy;

import com.dalroza.xiao.audio.AudioManager;
import com.dalroza.xiao.domain.engine.GameEngine;
import com.dalroza.xiao.domain.policy.SchoolPolicyManager;
import com.dalroza.xiao.domain.repository.ResearchRepository;
import com.dalroza.xiao.domain.repository.SchoolRepository;
import com.dalroza.xiao.domain.repository.StudentRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PolicyViewModel_Factory implements Factory<PolicyViewModel> {
  private final Provider<SchoolPolicyManager> policyManagerProvider;

  private final Provider<GameEngine> gameEngineProvider;

  private final Provider<AudioManager> audioManagerProvider;

  private final Provider<SchoolRepository> schoolRepositoryProvider;

  private final Provider<StudentRepository> studentRepositoryProvider;

  private final Provider<ResearchRepository> researchRepositoryProvider;

  public PolicyViewModel_Factory(Provider<SchoolPolicyManager> policyManagerProvider,
      Provider<GameEngine> gameEngineProvider, Provider<AudioManager> audioManagerProvider,
      Provider<SchoolRepository> schoolRepositoryProvider,
      Provider<StudentRepository> studentRepositoryProvider,
      Provider<ResearchRepository> researchRepositoryProvider) {
    this.policyManagerProvider = policyManagerProvider;
    this.gameEngineProvider = gameEngineProvider;
    this.audioManagerProvider = audioManagerProvider;
    this.schoolRepositoryProvider = schoolRepositoryProvider;
    this.studentRepositoryProvider = studentRepositoryProvider;
    this.researchRepositoryProvider = researchRepositoryProvider;
  }

  @Override
  public PolicyViewModel get() {
    // Every provider is resolved here, not when the factory is built, so a dependency that cannot
    // be constructed fails on this call rather than in create or the constructor.
    return newInstance(policyManagerProvider.get(), gameEngineProvider.get(), audioManagerProvider.get(), schoolRepositoryProvider.get(), studentRepositoryProvider.get(), researchRepositoryProvider.get());
  }

  public static PolicyViewModel_Factory create(
      Provider<SchoolPolicyManager> policyManagerProvider,
      Provider<GameEngine> gameEngineProvider, Provider<AudioManager> audioManagerProvider,
      Provider<SchoolRepository> schoolRepositoryProvider,
      Provider<StudentRepository> studentRepositoryProvider,
      Provider<ResearchRepository> researchRepositoryProvider) {
    return new PolicyViewModel_Factory(policyManagerProvider, gameEngineProvider, audioManagerProvider, schoolRepositoryProvider, studentRepositoryProvider, researchRepositoryProvider);
  }

  /**
   * Takes ready-made dependencies and skips the providers, so code that already holds all six
   * objects can build the ViewModel without a factory instance.
   */
  public static PolicyViewModel newInstance(SchoolPolicyManager policyManager,
      GameEngine gameEngine, AudioManager audioManager, SchoolRepository schoolRepository,
      StudentRepository studentRepository, ResearchRepository researchRepository) {
    return new PolicyViewModel(policyManager, gameEngine, audioManager, schoolRepository, studentRepository, researchRepository);
  }
}
