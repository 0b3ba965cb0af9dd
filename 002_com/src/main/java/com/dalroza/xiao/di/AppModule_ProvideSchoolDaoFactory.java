/*
 * Hands out the SchoolDao by taking the database from its provider on each get() and asking
 * AppModule's provideSchoolDao for the DAO. create builds the factory from a database provider,
 * and the static provideSchoolDao can be called directly with a database.
 */
package com.dalroza.xiao.di;

import com.dalroza.xiao.data.local.AppDatabase;
import com.dalroza.xiao.data.local.dao.SchoolDao;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/** Written by hand in the shape of Dagger's generated module factories (no annotation processor runs). */
public final class AppModule_ProvideSchoolDaoFactory implements Factory<SchoolDao> {
  private final Provider<AppDatabase> databaseProvider;

  public AppModule_ProvideSchoolDaoFactory(Provider<AppDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public SchoolDao get() {
    return provideSchoolDao(databaseProvider.get());
  }

  public static AppModule_ProvideSchoolDaoFactory create(Provider<AppDatabase> databaseProvider) {
    return new AppModule_ProvideSchoolDaoFactory(databaseProvider);
  }

  public static SchoolDao provideSchoolDao(AppDatabase database) {
    // Fails with a NullPointerException if the module returns no DAO.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideSchoolDao(database));
  }
}
