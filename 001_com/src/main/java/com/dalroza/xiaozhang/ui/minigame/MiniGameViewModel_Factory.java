/*
 * Creates a MiniGameViewModel from a GameEngine. get() resolves the engine provider when it is
 * called and passes the engine to newInstance, which calls the constructor. create() only wraps
 * the provider.
 */
package com.dalroza.xiaozhang.ui.minigame;

import com.dalroza.xiao.ui.minigame.MiniGameViewModel;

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
    // The provider is queried on every get(), so each view model receives whatever instance the
    // provider returns at that moment.
    return newInstance(gameEngineProvider.get());
  }

  public static MiniGameViewModel_Factory create(Provider<GameEngine> gameEngineProvider) {
    return new MiniGameViewModel_Factory(gameEngineProvider);
  }

  public static MiniGameViewModel newInstance(GameEngine gameEngine) {
    return new MiniGameViewModel(gameEngine);
  }
}
