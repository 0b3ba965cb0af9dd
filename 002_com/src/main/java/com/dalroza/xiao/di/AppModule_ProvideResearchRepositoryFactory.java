/*
 * Supplies a ResearchRepository to the dependency graph. Each get() asks the three stored
 * providers for a database, a teaching-method DAO and a settings store, in that order, and hands
 * them to AppModule's provideResearchRepository. The static create and provideResearchRepository
 * methods let callers build the factory from providers or make the module call with ready values.
 */
package com.dalroza.xiao.di;

import com.dalroza.xiao.data.local.AppDatabase;
import com.dalroza.xiao.data.local.dao.TeachingMethodDao;
import com.dalroza.xiao.data.pref.SettingsDataStore;
import com.dalroza.xiao.domain.repository.ResearchRepository;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/** Written by hand in the shape of Dagger's generated module factories (no annotation processor runs). */
public final class AppModule_ProvideResearchRepositoryFactory implements Factory<ResearchRepository> {
  /**
   * Providers are kept rather than their values. Each get() therefore pulls its dependencies
   * again, and this class never holds a repository between calls.
   */
  private final Provider<AppDatabase> databaseProvider;

  private final Provider<TeachingMethodDao> teachingMethodDaoProvider;

  private final Provider<SettingsDataStore> settingsDataStoreProvider;

  public AppModule_ProvideResearchRepositoryFactory(Provider<AppDatabase> databaseProvider, Provider<TeachingMethodDao> teachingMethodDaoProvider, Provider<SettingsDataStore> settingsDataStoreProvider) {
    this.databaseProvider = databaseProvider;
    this.teachingMethodDaoProvider = teachingMethodDaoProvider;
    this.settingsDataStoreProvider = settingsDataStoreProvider;
  }

  @Override
  public ResearchRepository get() {
    return provideResearchRepository(databaseProvider.get(), teachingMethodDaoProvider.get(), settingsDataStoreProvider.get());
  }

  public static AppModule_ProvideResearchRepositoryFactory create(Provider<AppDatabase> databaseProvider, Provider<TeachingMethodDao> teachingMethodDaoProvider, Provider<SettingsDataStore> settingsDataStoreProvider) {
    return new AppModule_ProvideResearchRepositoryFactory(databaseProvider, teachingMethodDaoProvider, settingsDataStoreProvider);
  }

  public static ResearchRepository provideResearchRepository(AppDatabase database, TeachingMethodDao teachingMethodDao, SettingsDataStore settingsDataStore) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // a null repository never reaches an injection site.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideResearchRepository(database, teachingMethodDao, settingsDataStore));
  }
}
