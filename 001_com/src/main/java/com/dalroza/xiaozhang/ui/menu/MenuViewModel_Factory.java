/*
 * Builds a MenuViewModel from four dependencies that arrive through providers. The factory holds
 * one provider per constructor argument. get() asks each provider for an instance when it is
 * called and passes them to newInstance in constructor order. create() wraps the four providers in
 * a new factory, while newInstance() takes ready instances and skips the providers.
 */
package com.dalroza.xiaozhang.ui.menu;

import com.dalroza.xiao.ui.menu.MenuViewModel;

import com.dalroza.xiao.audio.AudioManager;
import com.dalroza.xiao.data.pref.SettingsDataStore;
import com.dalroza.xiao.data.save.SaveManager;
import com.dalroza.xiao.domain.repository.SchoolRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MenuViewModel_Factory implements Factory<MenuViewModel> {
  /**
   * The factory stores providers, not their values, so nothing is resolved until get() runs.
   */
  private final Provider<SchoolRepository> schoolRepositoryProvider;

  private final Provider<SettingsDataStore> settingsDataStoreProvider;

  private final Provider<SaveManager> saveManagerProvider;

  private final Provider<AudioManager> audioManagerProvider;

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
    // Each call resolves all four providers again. Whether the same dependency objects come back
    // depends on how those providers are scoped.
    return newInstance(schoolRepositoryProvider.get(), settingsDataStoreProvider.get(), saveManagerProvider.get(), audioManagerProvider.get());
  }

  public static MenuViewModel_Factory create(
      Provider<SchoolRepository> schoolRepositoryProvider,
      Provider<SettingsDataStore> settingsDataStoreProvider,
      Provider<SaveManager> saveManagerProvider, Provider<AudioManager> audioManagerProvider) {
    return new MenuViewModel_Factory(schoolRepositoryProvider, settingsDataStoreProvider, saveManagerProvider, audioManagerProvider);
  }

  public static MenuViewModel newInstance(SchoolRepository schoolRepository,
      SettingsDataStore settingsDataStore, SaveManager saveManager, AudioManager audioManager) {
    return new MenuViewModel(schoolRepository, settingsDataStore, saveManager, audioManager);
  }
}
