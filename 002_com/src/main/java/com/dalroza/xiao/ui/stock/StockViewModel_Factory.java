/*
 * Builds StockViewModel objects for dependency injection from providers of StockRepository,
 * SchoolRepository, GameEngine and AudioManager. The injector calls create once to keep the four
 * providers and calls get each time it needs a ViewModel. get draws one value from every provider
 * and passes them to newInstance, which calls the constructor.
 */
package com.dalroza.xiao.ui.stock;

import com.dalroza.xiao.audio.AudioManager;
import com.dalroza.xiao.domain.engine.GameEngine;
import com.dalroza.xiao.domain.repository.SchoolRepository;
import com.dalroza.xiao.domain.repository.StockRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StockViewModel_Factory implements Factory<StockViewModel> {
  private final Provider<StockRepository> stockRepositoryProvider;

  private final Provider<SchoolRepository> schoolRepositoryProvider;

  private final Provider<GameEngine> gameEngineProvider;

  private final Provider<AudioManager> audioManagerProvider;

  public StockViewModel_Factory(Provider<StockRepository> stockRepositoryProvider,
      Provider<SchoolRepository> schoolRepositoryProvider, Provider<GameEngine> gameEngineProvider,
      Provider<AudioManager> audioManagerProvider) {
    this.stockRepositoryProvider = stockRepositoryProvider;
    this.schoolRepositoryProvider = schoolRepositoryProvider;
    this.gameEngineProvider = gameEngineProvider;
    this.audioManagerProvider = audioManagerProvider;
  }

  @Override
  public StockViewModel get() {
    // The providers are called left to right, stock repository first and audio manager last, and
    // every call constructs a new StockViewModel.
    return newInstance(stockRepositoryProvider.get(), schoolRepositoryProvider.get(), gameEngineProvider.get(), audioManagerProvider.get());
  }

  /**
   * This returns a new factory on each call; it just holds the providers it is given.
   */
  public static StockViewModel_Factory create(Provider<StockRepository> stockRepositoryProvider,
      Provider<SchoolRepository> schoolRepositoryProvider, Provider<GameEngine> gameEngineProvider,
      Provider<AudioManager> audioManagerProvider) {
    return new StockViewModel_Factory(stockRepositoryProvider, schoolRepositoryProvider, gameEngineProvider, audioManagerProvider);
  }

  /**
   * Static, so code that has the four dependencies can build the ViewModel without providers, in
   * the same argument order as the constructor.
   */
  public static StockViewModel newInstance(StockRepository stockRepository,
      SchoolRepository schoolRepository, GameEngine gameEngine, AudioManager audioManager) {
    return new StockViewModel(stockRepository, schoolRepository, gameEngine, audioManager);
  }
}
