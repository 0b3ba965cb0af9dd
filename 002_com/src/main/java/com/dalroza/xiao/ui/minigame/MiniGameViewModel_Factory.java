/*
 * Builds MiniGameViewModel instances on demand: get() pulls a GameEngine from the stored provider
 * when it runs and passes it to newInstance, so every call yields a new view model.
 */
package com.dalroza.xiao.ui.minigame;

import com.dalroza.xiao.domain.engine.GameEngine;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MiniGameViewModel_Factory implements Factory<MiniGameViewModel> {
  private final Provider<GameEngine> gameEngineProvider;

  public MiniGameViewModel_Factory(Provider<GameEngine> gameEngineProvider) {
    this.gameEngineProvider = gameEngineProvider;
  }

  @Override
  public MiniGameViewModel get() {
    // The engine is fetched here, not in the constructor, so the provider is consulted once per
    // view model.
    return newInstance(gameEngineProvider.get());
  }

  public static MiniGameViewModel_Factory create(Provider<GameEngine> gameEngineProvider) {
    return new MiniGameViewModel_Factory(gameEngineProvider);
  }

  public static MiniGameViewModel newInstance(GameEngine gameEngine) {
    return new MiniGameViewModel(gameEngine);
  }
}
