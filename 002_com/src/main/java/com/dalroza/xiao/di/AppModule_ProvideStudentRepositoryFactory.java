/*
 * Builds a StudentRepository from the database, the student DAO and the settings store. get()
 * resolves these from their providers in that order before calling AppModule's
 * provideStudentRepository. The DAO comes from its own binding and is not taken from the database
 * inside this class, so the repository gets whichever StudentDao instance the graph provides.
 */
package com.dalroza.xiao.di;

import com.dalroza.xiao.data.local.AppDatabase;
import com.dalroza.xiao.data.local.dao.StudentDao;
import com.dalroza.xiao.data.pref.SettingsDataStore;
import com.dalroza.xiao.domain.repository.StudentRepository;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/** Written by hand in the shape of Dagger's generated module factories (no annotation processor runs). */
public final class AppModule_ProvideStudentRepositoryFactory implements Factory<StudentRepository> {
  /**
   * Providers stay unresolved until get(). This class stores no repository, so each get() reaches
   * the module method again.
   */
  private final Provider<AppDatabase> databaseProvider;

  private final Provider<StudentDao> studentDaoProvider;

  private final Provider<SettingsDataStore> settingsDataStoreProvider;

  public AppModule_ProvideStudentRepositoryFactory(Provider<AppDatabase> databaseProvider, Provider<StudentDao> studentDaoProvider, Provider<SettingsDataStore> settingsDataStoreProvider) {
    this.databaseProvider = databaseProvider;
    this.studentDaoProvider = studentDaoProvider;
    this.settingsDataStoreProvider = settingsDataStoreProvider;
  }

  @Override
  public StudentRepository get() {
    return provideStudentRepository(databaseProvider.get(), studentDaoProvider.get(), settingsDataStoreProvider.get());
  }

  public static AppModule_ProvideStudentRepositoryFactory create(Provider<AppDatabase> databaseProvider, Provider<StudentDao> studentDaoProvider, Provider<SettingsDataStore> settingsDataStoreProvider) {
    return new AppModule_ProvideStudentRepositoryFactory(databaseProvider, studentDaoProvider, settingsDataStoreProvider);
  }

  public static StudentRepository provideStudentRepository(AppDatabase database, StudentDao studentDao, SettingsDataStore settingsDataStore) {
    // The module's result must be non-null. A null result turns into a NullPointerException before
    // it can be injected.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideStudentRepository(database, studentDao, settingsDataStore));
  }
}
