/*
 * Builds SettingsViewModel objects for dependency injection from providers of SettingsDataStore,
 * AudioManager and SchoolPolicyManager. create stores the providers in a factory instance. get
 * resolves each dependency through its provider and then delegates to newInstance, so both paths
 * share one constructor call.
 */
package com.dalroza.xiao.ui.settings;

import com.dalroza.xiao.audio.AudioManager;
import com.dalroza.xiao.data.pref.SettingsDataStore;
import com.dalroza.xiao.domain.policy.SchoolPolicyManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SettingsViewModel_Factory implements Factory<SettingsViewModel> {
  private final Provider<SettingsDataStore> settingsDataStoreProvider;

  private final Provider<AudioManager> audioManagerProvider;

  /**
   * This provider feeds the third constructor argument, policyManager.
   */
  private final Provider<SchoolPolicyManager> policyManagerProvider;

  public SettingsViewModel_Factory(Provider<SettingsDataStore> settingsDataStoreProvider,
      Provider<AudioManager> audioManagerProvider,
      Provider<SchoolPolicyManager> policyManagerProvider) {
    this.settingsDataStoreProvider = settingsDataStoreProvider;
    this.audioManagerProvider = audioManagerProvider;
    this.policyManagerProvider = policyManagerProvider;
  }

  @Override
  public SettingsViewModel get() {
    // Arguments are resolved in the order data store, audio manager, policy manager, and each call
    // yields a new SettingsViewModel.
    return newInstance(settingsDataStoreProvider.get(), audioManagerProvider.get(), policyManagerProvider.get());
  }

  public static SettingsViewModel_Factory create(
      Provider<SettingsDataStore> settingsDataStoreProvider,
      Provider<AudioManager> audioManagerProvider,
      Provider<SchoolPolicyManager> policyManagerProvider) {
    return new SettingsViewModel_Factory(settingsDataStoreProvider, audioManagerProvider, policyManagerProvider);
  }

  /**
   * The parameter order must match the SettingsViewModel constructor, since the values are passed
   * through unchanged.
   */
  public static SettingsViewModel newInstance(SettingsDataStore settingsDataStore,
      AudioManager audioManager, SchoolPolicyManager policyManager) {
    return new SettingsViewModel(settingsDataStore, audioManager, policyManager);
  }
}
