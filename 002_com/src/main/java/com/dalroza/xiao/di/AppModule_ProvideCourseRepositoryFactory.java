/*
 * A Factory for the course repository: on each get it pulls a CourseDao and a SettingsDataStore
 * from its providers and hands them to AppModule.provideCourseRepository. The static
 * provideCourseRepository builds one directly from values when no providers are involved.
 */
package com.dalroza.xiao.di;

import com.dalroza.xiao.data.local.dao.CourseDao;
import com.dalroza.xiao.data.pref.SettingsDataStore;
import com.dalroza.xiao.domain.repository.CourseRepository;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/** Written by hand in the shape of Dagger's generated module factories (no annotation processor runs). */
public final class AppModule_ProvideCourseRepositoryFactory implements Factory<CourseRepository> {
  private final Provider<CourseDao> courseDaoProvider;

  private final Provider<SettingsDataStore> settingsDataStoreProvider;

  public AppModule_ProvideCourseRepositoryFactory(Provider<CourseDao> courseDaoProvider, Provider<SettingsDataStore> settingsDataStoreProvider) {
    this.courseDaoProvider = courseDaoProvider;
    this.settingsDataStoreProvider = settingsDataStoreProvider;
  }

  @Override
  public CourseRepository get() {
    // Both providers are asked on every call, and AppModule constructs a new repository each time,
    // so repeated gets give distinct instances.
    return provideCourseRepository(courseDaoProvider.get(), settingsDataStoreProvider.get());
  }

  public static AppModule_ProvideCourseRepositoryFactory create(Provider<CourseDao> courseDaoProvider, Provider<SettingsDataStore> settingsDataStoreProvider) {
    return new AppModule_ProvideCourseRepositoryFactory(courseDaoProvider, settingsDataStoreProvider);
  }

  public static CourseRepository provideCourseRepository(CourseDao courseDao, SettingsDataStore settingsDataStore) {
    // checkNotNullFromProvides throws NullPointerException if the module ever returns null.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideCourseRepository(courseDao, settingsDataStore));
  }
}
