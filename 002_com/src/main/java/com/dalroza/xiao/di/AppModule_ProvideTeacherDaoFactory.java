/*
 * Gives out the TeacherDao. get() reads the database from its provider each time and delegates to
 * AppModule's provideTeacherDao. create builds the factory from a database provider, and the
 * static provideTeacherDao makes the module call with a database directly.
 */
package com.dalroza.xiao.di;

import com.dalroza.xiao.data.local.AppDatabase;
import com.dalroza.xiao.data.local.dao.TeacherDao;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/** Written by hand in the shape of Dagger's generated module factories (no annotation processor runs). */
public final class AppModule_ProvideTeacherDaoFactory implements Factory<TeacherDao> {
  private final Provider<AppDatabase> databaseProvider;

  public AppModule_ProvideTeacherDaoFactory(Provider<AppDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public TeacherDao get() {
    return provideTeacherDao(databaseProvider.get());
  }

  public static AppModule_ProvideTeacherDaoFactory create(Provider<AppDatabase> databaseProvider) {
    return new AppModule_ProvideTeacherDaoFactory(databaseProvider);
  }

  public static TeacherDao provideTeacherDao(AppDatabase database) {
    // A null DAO from the module ends in a NullPointerException.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideTeacherDao(database));
  }
}
