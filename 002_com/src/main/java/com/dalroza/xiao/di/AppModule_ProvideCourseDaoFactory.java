/*
 * Adapts AppModule.provideCourseDao to a Factory: get asks the database provider for an instance
 * on every call and passes it through the static method.
 */
package com.dalroza.xiao.di;

import com.dalroza.xiao.data.local.AppDatabase;
import com.dalroza.xiao.data.local.dao.CourseDao;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/** Written by hand in the shape of Dagger's generated module factories (no annotation processor runs). */
public final class AppModule_ProvideCourseDaoFactory implements Factory<CourseDao> {
  private final Provider<AppDatabase> databaseProvider;

  public AppModule_ProvideCourseDaoFactory(Provider<AppDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public CourseDao get() {
    // Nothing is cached; each call returns whatever provideCourseDao yields for the provider's
    // current database.
    return provideCourseDao(databaseProvider.get());
  }

  public static AppModule_ProvideCourseDaoFactory create(Provider<AppDatabase> databaseProvider) {
    return new AppModule_ProvideCourseDaoFactory(databaseProvider);
  }

  public static CourseDao provideCourseDao(AppDatabase database) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideCourseDao(database));
  }
}
