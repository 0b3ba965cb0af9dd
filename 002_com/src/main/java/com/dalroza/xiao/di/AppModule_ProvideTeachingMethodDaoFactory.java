/*
 * Supplies the TeachingMethodDao that the research repository factory takes as a dependency. get()
 * reads the database from its provider and delegates to AppModule's provideTeachingMethodDao.
 * create and the static provideTeachingMethodDao offer the same path, with or without a factory
 * instance.
 */
package com.dalroza.xiao.di;

import com.dalroza.xiao.data.local.AppDatabase;
import com.dalroza.xiao.data.local.dao.TeachingMethodDao;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/** Written by hand in the shape of Dagger's generated module factories (no annotation processor runs). */
public final class AppModule_ProvideTeachingMethodDaoFactory implements Factory<TeachingMethodDao> {
  private final Provider<AppDatabase> databaseProvider;

  public AppModule_ProvideTeachingMethodDaoFactory(Provider<AppDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public TeachingMethodDao get() {
    return provideTeachingMethodDao(databaseProvider.get());
  }

  public static AppModule_ProvideTeachingMethodDaoFactory create(Provider<AppDatabase> databaseProvider) {
    return new AppModule_ProvideTeachingMethodDaoFactory(databaseProvider);
  }

  public static TeachingMethodDao provideTeachingMethodDao(AppDatabase database) {
    // Null from the module becomes a NullPointerException here, so no null DAO is injected.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideTeachingMethodDao(database));
  }
}
