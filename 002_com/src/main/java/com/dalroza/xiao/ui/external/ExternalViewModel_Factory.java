/*
 * Builds ExternalViewModel instances for Dagger from seven providers: school and student
 * repositories, the policy manager, competitor engine, game engine, audio manager and alumni
 * network. create() and the constructor only store the providers, and nothing is resolved until
 * get(). Each get() call resolves all seven and passes them through newInstance, so one new
 * ExternalViewModel is constructed per call.
 */
package com.dalroza.xiao.ui.external;

import com.dalroza.xiao.audio.AudioManager;
import com.dalroza.xiao.domain.alumni.AlumniNetwork;
import com.dalroza.xiao.domain.competitor.CompetitorEngine;
import com.dalroza.xiao.domain.engine.GameEngine;
import com.dalroza.xiao.domain.policy.SchoolPolicyManager;
import com.dalroza.xiao.domain.repository.SchoolRepository;
import com.dalroza.xiao.domain.repository.StudentRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ExternalViewModel_Factory implements Factory<ExternalViewModel> {
  /**
   * Providers are kept rather than instances so each dependency is looked up on demand. Whether a
   * lookup returns a shared or a new object is up to the binding, not this class.
   */
  private final Provider<SchoolRepository> schoolRepositoryProvider;

  private final Provider<SchoolPolicyManager> policyManagerProvider;

  private final Provider<CompetitorEngine> competitorEngineProvider;

  private final Provider<GameEngine> gameEngineProvider;

  private final Provider<AudioManager> audioManagerProvider;

  private final Provider<StudentRepository> studentRepositoryProvider;

  private final Provider<AlumniNetwork> alumniNetworkProvider;

  public ExternalViewModel_Factory(Provider<SchoolRepository> schoolRepositoryProvider,
      Provider<SchoolPolicyManager> policyManagerProvider,
      Provider<CompetitorEngine> competitorEngineProvider,
      Provider<GameEngine> gameEngineProvider, Provider<AudioManager> audioManagerProvider,
      Provider<StudentRepository> studentRepositoryProvider,
      Provider<AlumniNetwork> alumniNetworkProvider) {
    this.schoolRepositoryProvider = schoolRepositoryProvider;
    this.policyManagerProvider = policyManagerProvider;
    this.competitorEngineProvider = competitorEngineProvider;
    this.gameEngineProvider = gameEngineProvider;
    this.audioManagerProvider = audioManagerProvider;
    this.studentRepositoryProvider = studentRepositoryProvider;
    this.alumniNetworkProvider = alumniNetworkProvider;
  }

  @Override
  public ExternalViewModel get() {
    // Values are fetched left to right in the ExternalViewModel constructor's parameter order.
    // Because all seven parameter types differ, passing them in the wrong order here would fail to
    // compile.
    return newInstance(schoolRepositoryProvider.get(), policyManagerProvider.get(), competitorEngineProvider.get(), gameEngineProvider.get(), audioManagerProvider.get(), studentRepositoryProvider.get(), alumniNetworkProvider.get());
  }

  public static ExternalViewModel_Factory create(
      Provider<SchoolRepository> schoolRepositoryProvider,
      Provider<SchoolPolicyManager> policyManagerProvider,
      Provider<CompetitorEngine> competitorEngineProvider,
      Provider<GameEngine> gameEngineProvider, Provider<AudioManager> audioManagerProvider,
      Provider<StudentRepository> studentRepositoryProvider,
      Provider<AlumniNetwork> alumniNetworkProvider) {
    return new ExternalViewModel_Factory(schoolRepositoryProvider, policyManagerProvider, competitorEngineProvider, gameEngineProvider, audioManagerProvider, studentRepositoryProvider, alumniNetworkProvider);
  }

  /**
   * Lets a caller that already holds all seven dependencies build the view model without going
   * through any provider.
   */
  public static ExternalViewModel newInstance(SchoolRepository schoolRepository,
      SchoolPolicyManager policyManager, CompetitorEngine competitorEngine,
      GameEngine gameEngine, AudioManager audioManager, StudentRepository studentRepository,
      AlumniNetwork alumniNetwork) {
    return new ExternalViewModel(schoolRepository, policyManager, competitorEngine, gameEngine, audioManager, studentRepository, alumniNetwork);
  }
}
