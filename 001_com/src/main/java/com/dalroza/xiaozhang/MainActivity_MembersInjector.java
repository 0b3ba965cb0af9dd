/*
 * Fills the three dependency fields of a MainActivity through Dagger's MembersInjector contract.
 * injectMembers pulls one value from each Provider, in the order audio, engine, persistence, and
 * passes it to a matching static setter that assigns the field directly. The static setters can
 * also be called alone with a ready value, without going through the providers.
 */
package com.dalroza.xiaozhang;

import com.dalroza.xiao.MainActivity;
import com.dalroza.xiao.audio.AudioManager;
import com.dalroza.xiao.data.save.PersistenceCoordinator;
import com.dalroza.xiao.domain.engine.GameEngine;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<AudioManager> audioManagerProvider;

  private final Provider<GameEngine> gameEngineProvider;

  private final Provider<PersistenceCoordinator> persistenceCoordinatorProvider;

  public MainActivity_MembersInjector(Provider<AudioManager> audioManagerProvider,
      Provider<GameEngine> gameEngineProvider,
      Provider<PersistenceCoordinator> persistenceCoordinatorProvider) {
    this.audioManagerProvider = audioManagerProvider;
    this.gameEngineProvider = gameEngineProvider;
    this.persistenceCoordinatorProvider = persistenceCoordinatorProvider;
  }

  public static MembersInjector<MainActivity> create(Provider<AudioManager> audioManagerProvider,
      Provider<GameEngine> gameEngineProvider,
      Provider<PersistenceCoordinator> persistenceCoordinatorProvider) {
    return new MainActivity_MembersInjector(audioManagerProvider, gameEngineProvider, persistenceCoordinatorProvider);
  }

  /**
   * Each get() call asks the provider afresh, so whether the value is shared or new depends on how
   * that provider was built.
   */
  @Override
  public void injectMembers(MainActivity instance) {
    injectAudioManager(instance, audioManagerProvider.get());
    injectGameEngine(instance, gameEngineProvider.get());
    injectPersistenceCoordinator(instance, persistenceCoordinatorProvider.get());
  }

  /**
   * Assigns the field directly with no null check, so MainActivity's fields must stay public
   * because it lives in another package.
   */
  public static void injectAudioManager(MainActivity instance, AudioManager audioManager) {
    instance.audioManager = audioManager;
  }

  public static void injectGameEngine(MainActivity instance, GameEngine gameEngine) {
    instance.gameEngine = gameEngine;
  }

  public static void injectPersistenceCoordinator(MainActivity instance,
      PersistenceCoordinator persistenceCoordinator) {
    instance.persistenceCoordinator = persistenceCoordinator;
  }
}
