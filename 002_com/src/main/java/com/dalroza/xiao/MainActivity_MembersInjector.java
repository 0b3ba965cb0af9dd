/*
 * Fills four fields of a MainActivity, each from its own Provider. A component builds the injector
 * through create and then calls injectMembers once per activity instance. The static inject
 * methods each write one field directly, so those fields must be reachable from this package.
 */
package com.dalroza.xiao;

import com.dalroza.xiao.audio.AudioManager;
import com.dalroza.xiao.data.pref.SettingsDataStore;
import com.dalroza.xiao.data.save.PersistenceCoordinator;
import com.dalroza.xiao.domain.engine.GameEngine;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<AudioManager> audioManagerProvider;

  private final Provider<GameEngine> gameEngineProvider;

  private final Provider<PersistenceCoordinator> persistenceCoordinatorProvider;

  private final Provider<SettingsDataStore> settingsDataStoreProvider;

  public MainActivity_MembersInjector(Provider<AudioManager> audioManagerProvider,
      Provider<GameEngine> gameEngineProvider,
      Provider<PersistenceCoordinator> persistenceCoordinatorProvider,
      Provider<SettingsDataStore> settingsDataStoreProvider) {
    this.audioManagerProvider = audioManagerProvider;
    this.gameEngineProvider = gameEngineProvider;
    this.persistenceCoordinatorProvider = persistenceCoordinatorProvider;
    this.settingsDataStoreProvider = settingsDataStoreProvider;
  }

  public static MembersInjector<MainActivity> create(Provider<AudioManager> audioManagerProvider,
      Provider<GameEngine> gameEngineProvider,
      Provider<PersistenceCoordinator> persistenceCoordinatorProvider,
      Provider<SettingsDataStore> settingsDataStoreProvider) {
    return new MainActivity_MembersInjector(audioManagerProvider, gameEngineProvider, persistenceCoordinatorProvider, settingsDataStoreProvider);
  }

  /**
   * Each Provider.get() runs at injection time, so whether an activity receives a shared or a
   * fresh object depends on the provider's binding, not on this class. Fields are written in a
   * fixed order: audio, engine, persistence, settings.
   */
  @Override
  public void injectMembers(MainActivity instance) {
    injectAudioManager(instance, audioManagerProvider.get());
    injectGameEngine(instance, gameEngineProvider.get());
    injectPersistenceCoordinator(instance, persistenceCoordinatorProvider.get());
    injectSettingsDataStore(instance, settingsDataStoreProvider.get());
  }

  /**
   * Static so a caller already holding the value can set the field without building an injector;
   * it overwrites any earlier value.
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

  public static void injectSettingsDataStore(MainActivity instance,
      SettingsDataStore settingsDataStore) {
    instance.settingsDataStore = settingsDataStore;
  }
}
