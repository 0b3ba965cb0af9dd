/*
 * Builds ResearchViewModel for Dagger from five Providers: research repository, audio manager,
 * policy manager, school repository and game engine. create only stores the providers. get
 * resolves all five on each call and passes them to newInstance, which invokes the ViewModel
 * constructor. The dependency order here differs from PolicyViewModel_Factory's, because each
 * factory follows its own ViewModel's constructor signature. A new ViewModel comes out of every
 * get. Whether the repositories, engine and managers inside it are shared with other ViewModels
 * depends on how each provider is scoped.
 */
package com.dalroza.xiao.ui.research;

import com.dalroza.xiao.audio.AudioManager;
import com.dalroza.xiao.domain.engine.GameEngine;
import com.dalroza.xiao.domain.policy.SchoolPolicyManager;
import com.dalroza.xiao.domain.repository.ResearchRepository;
import com.dalroza.xiao.domain.repository.SchoolRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ResearchViewModel_Factory implements Factory<ResearchViewModel> {
  private final Provider<ResearchRepository> researchRepositoryProvider;

  private final Provider<AudioManager> audioManagerProvider;

  private final Provider<SchoolPolicyManager> policyManagerProvider;

  private final Provider<SchoolRepository> schoolRepositoryProvider;

  private final Provider<GameEngine> gameEngineProvider;

  public ResearchViewModel_Factory(Provider<ResearchRepository> researchRepositoryProvider,
      Provider<AudioManager> audioManagerProvider,
      Provider<SchoolPolicyManager> policyManagerProvider,
      Provider<SchoolRepository> schoolRepositoryProvider,
      Provider<GameEngine> gameEngineProvider) {
    this.researchRepositoryProvider = researchRepositoryProvider;
    this.audioManagerProvider = audioManagerProvider;
    this.policyManagerProvider = policyManagerProvider;
    this.schoolRepositoryProvider = schoolRepositoryProvider;
    this.gameEngineProvider = gameEngineProvider;
  }

  @Override
  public ResearchViewModel get() {
    // The providers are called only here, in constructor order, so a dependency that cannot be
    // built surfaces when the ViewModel is requested rather than when the factory is made.
    return newInstance(researchRepositoryProvider.get(), audioManagerProvider.get(), policyManagerProvider.get(), schoolRepositoryProvider.get(), gameEngineProvider.get());
  }

  public static ResearchViewModel_Factory create(
      Provider<ResearchRepository> researchRepositoryProvider,
      Provider<AudioManager> audioManagerProvider,
      Provider<SchoolPolicyManager> policyManagerProvider,
      Provider<SchoolRepository> schoolRepositoryProvider,
      Provider<GameEngine> gameEngineProvider) {
    return new ResearchViewModel_Factory(researchRepositoryProvider, audioManagerProvider, policyManagerProvider, schoolRepositoryProvider, gameEngineProvider);
  }

  /**
   * Lets callers that already hold the five dependencies build the ViewModel directly, with no
   * providers involved.
   */
  public static ResearchViewModel newInstance(ResearchRepository researchRepository,
      AudioManager audioManager, SchoolPolicyManager policyManager,
      SchoolRepository schoolRepository, GameEngine gameEngine) {
    return new ResearchViewModel(researchRepository, audioManager, policyManager, schoolRepository, gameEngine);
  }
}
