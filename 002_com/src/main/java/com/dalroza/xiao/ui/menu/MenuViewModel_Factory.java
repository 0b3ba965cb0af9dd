/*
 * Builds MenuViewModel instances for injection from four providers: school repository, settings
 * store, save manager and audio manager. create and the constructor only store the providers. Each
 * get() resolves them and passes them to newInstance, which calls the MenuViewModel constructor,
 * so every get() returns a fresh view model.
 */
package com.dalroza.xiao.ui.menu;

import com.dalroza.xiao.audio.AudioManager;
import com.dalroza.xiao.data.pref.SettingsDataStore;
import com.dalroza.xiao.data.save.SaveManager;
import com.dalroza.xiao.domain.repository.SchoolRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MenuViewModel_Factory implements Factory<MenuViewModel> {
  private final Provider<SchoolRepository> schoolRepositoryProvider;

  private final Provider<SettingsDataStore> settingsDataStoreProvider;

  private final Provider<SaveManager> saveManagerProvider;

  private final Provider<AudioManager> audioManagerProvider;

  /**
   * Keeps the providers unresolved. The parameter order matches create and newInstance, and those
   * must stay aligned when a dependency changes.
   */
  public MenuViewModel_Factory(Provider<SchoolRepository> schoolRepositoryProvider,
      Provider<SettingsDataStore> settingsDataStoreProvider,
      Provider<SaveManager> saveManagerProvider, Provider<AudioManager> audioManagerProvider) {
    this.schoolRepositoryProvider = schoolRepositoryProvider;
    this.settingsDataStoreProvider = settingsDataStoreProvider;
    this.saveManagerProvider = saveManagerProvider;
    this.audioManagerProvider = audioManagerProvider;
  }

  @Override
  public MenuViewModel get() {
    // Dependencies are resolved in constructor order. An exception from any provider stops the
    // rest and leaves no view model built.
    return newInstance(schoolRepositoryProvider.get(), settingsDataStoreProvider.get(), saveManagerProvider.get(), audioManagerProvider.get());
  }

  public static MenuViewModel_Factory create(Provider<SchoolRepository> schoolRepositoryProvider,
      Provider<SettingsDataStore> settingsDataStoreProvider,
      Provider<SaveManager> saveManagerProvider, Provider<AudioManager> audioManagerProvider) {
    return new MenuViewModel_Factory(schoolRepositoryProvider, settingsDataStoreProvider, saveManagerProvider, audioManagerProvider);
  }

  /**
   * Builds a MenuViewModel from dependencies the caller already holds, bypassing the providers.
   */
  public static MenuViewModel newInstance(SchoolRepository schoolRepository,
      SettingsDataStore settingsDataStore, SaveManager saveManager, AudioManager audioManager) {
    return new MenuViewModel(schoolRepository, settingsDataStore, saveManager, audioManager);
  }
}
