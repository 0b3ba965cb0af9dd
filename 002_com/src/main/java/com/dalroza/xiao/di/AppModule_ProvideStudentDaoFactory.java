/*
 * Supplies the StudentDao by taking the database from its provider on every get() and asking
 * AppModule's provideStudentDao for it. create wraps a database provider, and the static
 * provideStudentDao makes the module call given a database.
 */
package com.dalroza.xiao.di;

import com.dalroza.xiao.data.local.AppDatabase;
import com.dalroza.xiao.data.local.dao.StudentDao;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/** Written by hand in the shape of Dagger's generated module factories (no annotation processor runs). */
public final class AppModule_ProvideStudentDaoFactory implements Factory<StudentDao> {
  private final Provider<AppDatabase> databaseProvider;

  public AppModule_ProvideStudentDaoFactory(Provider<AppDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public StudentDao get() {
    return provideStudentDao(databaseProvider.get());
  }

  public static AppModule_ProvideStudentDaoFactory create(Provider<AppDatabase> databaseProvider) {
    return new AppModule_ProvideStudentDaoFactory(databaseProvider);
  }

  public static StudentDao provideStudentDao(AppDatabase database) {
    // Throws a NullPointerException if the module hands back null instead of a DAO.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideStudentDao(database));
  }
}
