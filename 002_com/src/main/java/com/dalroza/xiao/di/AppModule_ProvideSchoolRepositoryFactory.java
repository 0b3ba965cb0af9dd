/*
 * Produces a SchoolRepository for injection. get() resolves the database, the school DAO and the
 * settings store from their providers, in that order, and passes them to AppModule's
 * provideSchoolRepository. The DAO arrives through its own provider and is not read from the
 * database here, so whichever binding supplies SchoolDao decides the instance the repository
 * receives.
 */
package com.dalroza.xiao.di;

import com.dalroza.xiao.data.local.AppDatabase;
import com.dalroza.xiao.data.local.dao.SchoolDao;
import com.dalroza.xiao.data.pref.SettingsDataStore;
import com.dalroza.xiao.domain.repository.SchoolRepository;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/** Written by hand in the shape of Dagger's generated module factories (no annotation processor runs). */
public final class AppModule_ProvideSchoolRepositoryFactory implements Factory<SchoolRepository> {
  /**
   * No dependency is resolved at construction. Each get() resolves all three again and builds
   * through the module, with no caching in this class.
   */
  private final Provider<AppDatabase> databaseProvider;

  private final Provider<SchoolDao> schoolDaoProvider;

  private final Provider<SettingsDataStore> settingsDataStoreProvider;

  public AppModule_ProvideSchoolRepositoryFactory(Provider<AppDatabase> databaseProvider, Provider<SchoolDao> schoolDaoProvider, Provider<SettingsDataStore> settingsDataStoreProvider) {
    this.databaseProvider = databaseProvider;
    this.schoolDaoProvider = schoolDaoProvider;
    this.settingsDataStoreProvider = settingsDataStoreProvider;
  }

  @Override
  public SchoolRepository get() {
    return provideSchoolRepository(databaseProvider.get(), schoolDaoProvider.get(), settingsDataStoreProvider.get());
  }

  public static AppModule_ProvideSchoolRepositoryFactory create(Provider<AppDatabase> databaseProvider, Provider<SchoolDao> schoolDaoProvider, Provider<SettingsDataStore> settingsDataStoreProvider) {
    return new AppModule_ProvideSchoolRepositoryFactory(databaseProvider, schoolDaoProvider, settingsDataStoreProvider);
  }

  public static SchoolRepository provideSchoolRepository(AppDatabase database, SchoolDao schoolDao, SettingsDataStore settingsDataStore) {
    // Null from the module method becomes a NullPointerException.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideSchoolRepository(database, schoolDao, settingsDataStore));
  }
}
