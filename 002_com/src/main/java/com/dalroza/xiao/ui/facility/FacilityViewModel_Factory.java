/*
 * Builds FacilityViewModel instances for Dagger from six providers: school and student
 * repositories, the policy manager, audio manager, game engine and cash shortfall ad manager. The
 * constructor and create() only store the providers. Each get() resolves all six and hands them to
 * newInstance, which constructs a new FacilityViewModel per call.
 */
package com.dalroza.xiao.ui.facility;

import com.dalroza.xiao.audio.AudioManager;
import com.dalroza.xiao.domain.ad.CashShortfallAdManager;
import com.dalroza.xiao.domain.engine.GameEngine;
import com.dalroza.xiao.domain.policy.SchoolPolicyManager;
import com.dalroza.xiao.domain.repository.SchoolRepository;
import com.dalroza.xiao.domain.repository.StudentRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FacilityViewModel_Factory implements Factory<FacilityViewModel> {
  /**
   * Holding providers defers each lookup until get(); the scope of the returned objects is decided
   * by their bindings.
   */
  private final Provider<SchoolRepository> schoolRepositoryProvider;

  private final Provider<StudentRepository> studentRepositoryProvider;

  private final Provider<SchoolPolicyManager> policyManagerProvider;

  private final Provider<AudioManager> audioManagerProvider;

  private final Provider<GameEngine> gameEngineProvider;

  private final Provider<CashShortfallAdManager> cashShortfallAdManagerProvider;

  public FacilityViewModel_Factory(Provider<SchoolRepository> schoolRepositoryProvider,
      Provider<StudentRepository> studentRepositoryProvider,
      Provider<SchoolPolicyManager> policyManagerProvider,
      Provider<AudioManager> audioManagerProvider, Provider<GameEngine> gameEngineProvider,
      Provider<CashShortfallAdManager> cashShortfallAdManagerProvider) {
    this.schoolRepositoryProvider = schoolRepositoryProvider;
    this.studentRepositoryProvider = studentRepositoryProvider;
    this.policyManagerProvider = policyManagerProvider;
    this.audioManagerProvider = audioManagerProvider;
    this.gameEngineProvider = gameEngineProvider;
    this.cashShortfallAdManagerProvider = cashShortfallAdManagerProvider;
  }

  @Override
  public FacilityViewModel get() {
    // Values are fetched in constructor parameter order. Because the six parameter types all
    // differ, an ordering mistake here is caught at compile time.
    return newInstance(schoolRepositoryProvider.get(), studentRepositoryProvider.get(), policyManagerProvider.get(), audioManagerProvider.get(), gameEngineProvider.get(), cashShortfallAdManagerProvider.get());
  }

  /**
   * Static entry point equivalent to the constructor; it returns a factory that has not resolved
   * anything yet.
   */
  public static FacilityViewModel_Factory create(
      Provider<SchoolRepository> schoolRepositoryProvider,
      Provider<StudentRepository> studentRepositoryProvider,
      Provider<SchoolPolicyManager> policyManagerProvider,
      Provider<AudioManager> audioManagerProvider, Provider<GameEngine> gameEngineProvider,
      Provider<CashShortfallAdManager> cashShortfallAdManagerProvider) {
    return new FacilityViewModel_Factory(schoolRepositoryProvider, studentRepositoryProvider, policyManagerProvider, audioManagerProvider, gameEngineProvider, cashShortfallAdManagerProvider);
  }

  /**
   * Skips the providers for callers that already hold all six dependencies. No null checks happen
   * here, so whatever is passed reaches the view model unchanged.
   */
  public static FacilityViewModel newInstance(SchoolRepository schoolRepository,
      StudentRepository studentRepository, SchoolPolicyManager policyManager,
      AudioManager audioManager, GameEngine gameEngine,
      CashShortfallAdManager cashShortfallAdManager) {
    return new FacilityViewModel(schoolRepository, studentRepository, policyManager, audioManager, gameEngine, cashShortfallAdManager);
  }
}
