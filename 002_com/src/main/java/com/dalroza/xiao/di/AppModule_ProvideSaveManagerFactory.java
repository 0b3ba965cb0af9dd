/*
 * Builds a SaveManager from an Android Context, the database, the settings store and the game
 * engine. get() pulls each one from its provider in that order and passes them straight to
 * AppModule's provideSaveManager. create wraps the four providers in a new factory, and the static
 * provideSaveManager performs the module call on its own.
 */
package com.dalroza.xiao.di;

import android.content.Context;
import com.dalroza.xiao.data.local.AppDatabase;
import com.dalroza.xiao.data.pref.SettingsDataStore;
import com.dalroza.xiao.data.save.SaveManager;
import com.dalroza.xiao.domain.engine.GameEngine;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class AppModule_ProvideSaveManagerFactory implements Factory<SaveManager> {
  /**
   * All four dependencies are held as providers and resolved only inside get(), so constructing
   * the factory creates nothing.
   */
  private final Provider<Context> contextProvider;

  private final Provider<AppDatabase> databaseProvider;

  private final Provider<SettingsDataStore> settingsDataStoreProvider;

  private final Provider<GameEngine> gameEngineProvider;

  public AppModule_ProvideSaveManagerFactory(Provider<Context> contextProvider, Provider<AppDatabase> databaseProvider, Provider<SettingsDataStore> settingsDataStoreProvider, Provider<GameEngine> gameEngineProvider) {
    this.contextProvider = contextProvider;
    this.databaseProvider = databaseProvider;
    this.settingsDataStoreProvider = settingsDataStoreProvider;
    this.gameEngineProvider = gameEngineProvider;
  }

  @Override
  public SaveManager get() {
    return provideSaveManager(contextProvider.get(), databaseProvider.get(), settingsDataStoreProvider.get(), gameEngineProvider.get());
  }

  public static AppModule_ProvideSaveManagerFactory create(Provider<Context> contextProvider, Provider<AppDatabase> databaseProvider, Provider<SettingsDataStore> settingsDataStoreProvider, Provider<GameEngine> gameEngineProvider) {
    return new AppModule_ProvideSaveManagerFactory(contextProvider, databaseProvider, settingsDataStoreProvider, gameEngineProvider);
  }

  public static SaveManager provideSaveManager(Context context, AppDatabase database, SettingsDataStore settingsDataStore, GameEngine gameEngine) {
    // A null result from the module method becomes a NullPointerException here and is not
    // injected.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideSaveManager(context, database, settingsDataStore, gameEngine));
  }
}
