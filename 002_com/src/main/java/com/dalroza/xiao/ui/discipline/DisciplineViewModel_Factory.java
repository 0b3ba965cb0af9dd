/*
 * Builds DisciplineViewModel instances for Dagger from four stored providers. The constructor and
 * create only store them. Each get() pulls one value from every provider and hands the four
 * results to newInstance, which calls the DisciplineViewModel constructor, so each call gives a
 * fresh view model.
 */
package com.dalroza.xiao.ui.discipline;

import com.dalroza.xiao.audio.AudioManager;
import com.dalroza.xiao.domain.engine.GameEngine;
import com.dalroza.xiao.domain.policy.SchoolPolicyManager;
import com.dalroza.xiao.domain.repository.SchoolRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DisciplineViewModel_Factory implements Factory<DisciplineViewModel> {
  private final Provider<SchoolRepository> schoolRepositoryProvider;

  private final Provider<SchoolPolicyManager> policyManagerProvider;

  private final Provider<AudioManager> audioManagerProvider;

  private final Provider<GameEngine> gameEngineProvider;

  public DisciplineViewModel_Factory(Provider<SchoolRepository> schoolRepositoryProvider,
      Provider<SchoolPolicyManager> policyManagerProvider,
      Provider<AudioManager> audioManagerProvider, Provider<GameEngine> gameEngineProvider) {
    this.schoolRepositoryProvider = schoolRepositoryProvider;
    this.policyManagerProvider = policyManagerProvider;
    this.audioManagerProvider = audioManagerProvider;
    this.gameEngineProvider = gameEngineProvider;
  }

  @Override
  public DisciplineViewModel get() {
    // Providers are queried left to right: school repository, policy manager, audio manager, then
    // game engine. This order differs from the campus factory and must match this constructor's
    // parameter order, since arguments are positional. A throwing provider stops the later ones
    // from running.
    return newInstance(schoolRepositoryProvider.get(), policyManagerProvider.get(), audioManagerProvider.get(), gameEngineProvider.get());
  }

  /**
   * Only forwards to the constructor, so a null provider is not caught here and fails with a
   * NullPointerException on the first get().
   */
  public static DisciplineViewModel_Factory create(
      Provider<SchoolRepository> schoolRepositoryProvider,
      Provider<SchoolPolicyManager> policyManagerProvider,
      Provider<AudioManager> audioManagerProvider, Provider<GameEngine> gameEngineProvider) {
    return new DisciplineViewModel_Factory(schoolRepositoryProvider, policyManagerProvider, audioManagerProvider, gameEngineProvider);
  }

  /**
   * Builds the view model from ready values and bypasses the providers entirely.
   */
  public static DisciplineViewModel newInstance(SchoolRepository schoolRepository,
      SchoolPolicyManager policyManager, AudioManager audioManager, GameEngine gameEngine) {
    return new DisciplineViewModel(schoolRepository, policyManager, audioManager, gameEngine);
  }
}
