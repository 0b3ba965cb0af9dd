/*
 * Builds InternationalViewModel instances for Dagger from four providers: school repository,
 * policy manager, audio manager and game engine. The factory only stores these providers. On each
 * get() call it takes one value from every provider and passes them to newInstance, which invokes
 * the constructor. create() offers a static way to build the factory.
 */
package com.dalroza.xiao.ui.international;

import com.dalroza.xiao.audio.AudioManager;
import com.dalroza.xiao.domain.engine.GameEngine;
import com.dalroza.xiao.domain.policy.SchoolPolicyManager;
import com.dalroza.xiao.domain.repository.SchoolRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InternationalViewModel_Factory implements Factory<InternationalViewModel> {
  private final Provider<SchoolRepository> schoolRepositoryProvider;

  private final Provider<SchoolPolicyManager> policyManagerProvider;

  private final Provider<AudioManager> audioManagerProvider;

  private final Provider<GameEngine> gameEngineProvider;

  /**
   * Keeps the four provider references and resolves nothing until get() runs.
   */
  public InternationalViewModel_Factory(Provider<SchoolRepository> schoolRepositoryProvider,
      Provider<SchoolPolicyManager> policyManagerProvider,
      Provider<AudioManager> audioManagerProvider, Provider<GameEngine> gameEngineProvider) {
    this.schoolRepositoryProvider = schoolRepositoryProvider;
    this.policyManagerProvider = policyManagerProvider;
    this.audioManagerProvider = audioManagerProvider;
    this.gameEngineProvider = gameEngineProvider;
  }

  @Override
  public InternationalViewModel get() {
    // Providers are called in constructor-argument order: school repository, policy manager, audio
    // manager, game engine. Each provider's binding decides whether the object is freshly made or
    // reused.
    return newInstance(schoolRepositoryProvider.get(), policyManagerProvider.get(), audioManagerProvider.get(), gameEngineProvider.get());
  }

  public static InternationalViewModel_Factory create(
      Provider<SchoolRepository> schoolRepositoryProvider,
      Provider<SchoolPolicyManager> policyManagerProvider,
      Provider<AudioManager> audioManagerProvider, Provider<GameEngine> gameEngineProvider) {
    return new InternationalViewModel_Factory(schoolRepositoryProvider, policyManagerProvider, audioManagerProvider, gameEngineProvider);
  }

  public static InternationalViewModel newInstance(SchoolRepository schoolRepository,
      SchoolPolicyManager policyManager, AudioManager audioManager, GameEngine gameEngine) {
    // Direct construction path for callers that already hold all four dependencies.
    return new InternationalViewModel(schoolRepository, policyManager, audioManager, gameEngine);
  }
}
