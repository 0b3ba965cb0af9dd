/*
 * Builds ParentViewModel from three dependencies: a parent satisfaction manager, the school
 * repository and the game engine. Each is held as a provider and resolved only when get() runs.
 */
package com.dalroza.xiao.ui.parent;

import com.dalroza.xiao.domain.engine.GameEngine;
import com.dalroza.xiao.domain.parent.ParentSatisfactionManager;
import com.dalroza.xiao.domain.repository.SchoolRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ParentViewModel_Factory implements Factory<ParentViewModel> {
  /**
   * Field order mirrors the constructor and newInstance parameters, and get() reads the fields in
   * this order.
   */
  private final Provider<ParentSatisfactionManager> parentSatisfactionManagerProvider;

  private final Provider<SchoolRepository> schoolRepositoryProvider;

  private final Provider<GameEngine> gameEngineProvider;

  public ParentViewModel_Factory(
      Provider<ParentSatisfactionManager> parentSatisfactionManagerProvider,
      Provider<SchoolRepository> schoolRepositoryProvider,
      Provider<GameEngine> gameEngineProvider) {
    this.parentSatisfactionManagerProvider = parentSatisfactionManagerProvider;
    this.schoolRepositoryProvider = schoolRepositoryProvider;
    this.gameEngineProvider = gameEngineProvider;
  }

  @Override
  public ParentViewModel get() {
    // The three providers are called left to right on every get(), so each view model receives
    // whatever those providers return at that moment; if one fails, the rest are not called and no
    // view model is created.
    return newInstance(parentSatisfactionManagerProvider.get(), schoolRepositoryProvider.get(), gameEngineProvider.get());
  }

  public static ParentViewModel_Factory create(
      Provider<ParentSatisfactionManager> parentSatisfactionManagerProvider,
      Provider<SchoolRepository> schoolRepositoryProvider,
      Provider<GameEngine> gameEngineProvider) {
    return new ParentViewModel_Factory(parentSatisfactionManagerProvider, schoolRepositoryProvider, gameEngineProvider);
  }

  public static ParentViewModel newInstance(
      ParentSatisfactionManager parentSatisfactionManager, SchoolRepository schoolRepository,
      GameEngine gameEngine) {
    return new ParentViewModel(parentSatisfactionManager, schoolRepository, gameEngine);
  }
}
