/*
 * Produces a TeacherRepository for injection. On each get() it resolves the database, the teacher
 * DAO and the settings store from their providers and passes them, in that order, to AppModule's
 * provideTeacherRepository. create wires the three providers into a new factory, and the static
 * provideTeacherRepository makes the module call with already resolved values.
 */
package com.dalroza.xiao.di;

import com.dalroza.xiao.data.local.AppDatabase;
import com.dalroza.xiao.data.local.dao.TeacherDao;
import com.dalroza.xiao.data.pref.SettingsDataStore;
import com.dalroza.xiao.domain.repository.TeacherRepository;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/** Written by hand in the shape of Dagger's generated module factories (no annotation processor runs). */
public final class AppModule_ProvideTeacherRepositoryFactory implements Factory<TeacherRepository> {
  /**
   * Nothing is resolved at construction. Because no repository is stored here, every get()
   * resolves the three providers and calls the module again.
   */
  private final Provider<AppDatabase> databaseProvider;

  private final Provider<TeacherDao> teacherDaoProvider;

  private final Provider<SettingsDataStore> settingsDataStoreProvider;

  public AppModule_ProvideTeacherRepositoryFactory(Provider<AppDatabase> databaseProvider, Provider<TeacherDao> teacherDaoProvider, Provider<SettingsDataStore> settingsDataStoreProvider) {
    this.databaseProvider = databaseProvider;
    this.teacherDaoProvider = teacherDaoProvider;
    this.settingsDataStoreProvider = settingsDataStoreProvider;
  }

  @Override
  public TeacherRepository get() {
    return provideTeacherRepository(databaseProvider.get(), teacherDaoProvider.get(), settingsDataStoreProvider.get());
  }

  public static AppModule_ProvideTeacherRepositoryFactory create(Provider<AppDatabase> databaseProvider, Provider<TeacherDao> teacherDaoProvider, Provider<SettingsDataStore> settingsDataStoreProvider) {
    return new AppModule_ProvideTeacherRepositoryFactory(databaseProvider, teacherDaoProvider, settingsDataStoreProvider);
  }

  public static TeacherRepository provideTeacherRepository(AppDatabase database, TeacherDao teacherDao, SettingsDataStore settingsDataStore) {
    // Guards against a null return from the module by throwing a NullPointerException.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideTeacherRepository(database, teacherDao, settingsDataStore));
  }
}
