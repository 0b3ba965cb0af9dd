/*
 * Builds PrincipalOfficeViewModel for Dagger from four dependencies: a game engine, a school
 * repository, an auto-handle manager and a settings data store. The constructor stores one
 * provider for each, get() resolves all four and forwards them to newInstance, and create returns
 * a fresh factory per call. Nothing is cached here, so every get() yields a new ViewModel, and
 * whether dependencies are shared depends on how each provider is scoped.
 */
package com.dalroza.xiaozhang.ui.principal;

import com.dalroza.xiao.data.pref.SettingsDataStore;
import com.dalroza.xiao.domain.autohandle.AutoHandleManager;
import com.dalroza.xiao.domain.engine.GameEngine;
import com.dalroza.xiao.domain.repository.SchoolRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PrincipalOfficeViewModel_Factory implements Factory<PrincipalOfficeViewModel> {
  private final Provider<GameEngine> gameEngineProvider;

  private final Provider<SchoolRepository> schoolRepositoryProvider;

  private final Provider<AutoHandleManager> autoHandleManagerProvider;

  private final Provider<SettingsDataStore> settingsDataStoreProvider;

  public PrincipalOfficeViewModel_Factory(Provider<GameEngine> gameEngineProvider,
      Provider<SchoolRepository> schoolRepositoryProvider,
      Provider<AutoHandleManager> autoHandleManagerProvider,
      Provider<SettingsDataStore> settingsDataStoreProvider) {
    this.gameEngineProvider = gameEngineProvider;
    this.schoolRepositoryProvider = schoolRepositoryProvider;
    this.autoHandleManagerProvider = autoHandleManagerProvider;
    this.settingsDataStoreProvider = settingsDataStoreProvider;
  }

  @Override
  public PrincipalOfficeViewModel get() {
    // Each provider is resolved once per call, in the same order as the PrincipalOfficeViewModel
    // constructor parameters. All four types are distinct, so passing an argument in the wrong
    // position fails to compile.
    return newInstance(gameEngineProvider.get(), schoolRepositoryProvider.get(), autoHandleManagerProvider.get(), settingsDataStoreProvider.get());
  }

  public static PrincipalOfficeViewModel_Factory create(
      Provider<GameEngine> gameEngineProvider, Provider<SchoolRepository> schoolRepositoryProvider,
      Provider<AutoHandleManager> autoHandleManagerProvider,
      Provider<SettingsDataStore> settingsDataStoreProvider) {
    return new PrincipalOfficeViewModel_Factory(gameEngineProvider, schoolRepositoryProvider, autoHandleManagerProvider, settingsDataStoreProvider);
  }

  public static PrincipalOfficeViewModel newInstance(GameEngine gameEngine,
      SchoolRepository schoolRepository, AutoHandleManager autoHandleManager,
      SettingsDataStore settingsDataStore) {
    return new PrincipalOfficeViewModel(gameEngine, schoolRepository, autoHandleManager, settingsDataStore);
  }
}
