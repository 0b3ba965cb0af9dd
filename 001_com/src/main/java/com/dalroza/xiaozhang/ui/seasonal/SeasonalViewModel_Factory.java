/*
 * Builds SeasonalViewModel instances for Dagger from a provider of GameEngine. get() resolves an
 * engine and passes it through newInstance to the constructor.
 */
package com.dalroza.xiaozhang.ui.seasonal;

import com.dalroza.xiaozhang.domain.engine.GameEngine;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SeasonalViewModel_Factory implements Factory<SeasonalViewModel> {
  private final Provider<GameEngine> gameEngineProvider;

  public SeasonalViewModel_Factory(Provider<GameEngine> gameEngineProvider) {
    this.gameEngineProvider = gameEngineProvider;
  }

  @Override
  public SeasonalViewModel get() {
    // The provider is asked again on each call. If GameEngine is scoped, every ViewModel built
    // here shares one engine.
    return newInstance(gameEngineProvider.get());
  }

  public static SeasonalViewModel_Factory create(Provider<GameEngine> gameEngineProvider) {
    return new SeasonalViewModel_Factory(gameEngineProvider);
  }

  public static SeasonalViewModel newInstance(GameEngine gameEngine) {
    return new SeasonalViewModel(gameEngine);
  }
}
