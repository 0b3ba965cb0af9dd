/*
 * Supplies the SettingsDataStore from an Android Context. get() takes the context from its
 * provider and passes it to AppModule's provideSettingsDataStore, while create and the static
 * method offer the same construction without a factory instance.
 */
package com.dalroza.xiao.di;

import android.content.Context;
import com.dalroza.xiao.data.pref.SettingsDataStore;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/** Written by hand in the shape of Dagger's generated module factories (no annotation processor runs). */
public final class AppModule_ProvideSettingsDataStoreFactory implements Factory<SettingsDataStore> {
  private final Provider<Context> contextProvider;

  public AppModule_ProvideSettingsDataStoreFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SettingsDataStore get() {
    return provideSettingsDataStore(contextProvider.get());
  }

  public static AppModule_ProvideSettingsDataStoreFactory create(Provider<Context> contextProvider) {
    return new AppModule_ProvideSettingsDataStoreFactory(contextProvider);
  }

  public static SettingsDataStore provideSettingsDataStore(Context context) {
    // Rejects a null store from the module with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideSettingsDataStore(context));
  }
}
