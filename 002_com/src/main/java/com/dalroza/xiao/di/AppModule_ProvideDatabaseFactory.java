/*
 * A Factory for the database: get takes a Context from its provider and passes it to
 * AppModule.provideDatabase, which opens the database through AppDatabase.open.
 */
package com.dalroza.xiao.di;

import android.content.Context;
import com.dalroza.xiao.data.local.AppDatabase;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/** Written by hand in the shape of Dagger's generated module factories (no annotation processor runs). */
public final class AppModule_ProvideDatabaseFactory implements Factory<AppDatabase> {
  private final Provider<Context> contextProvider;

  public AppModule_ProvideDatabaseFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AppDatabase get() {
    // Nothing is cached here, so each get opens the database again; a single shared instance
    // depends on what wraps this factory.
    return provideDatabase(contextProvider.get());
  }

  public static AppModule_ProvideDatabaseFactory create(Provider<Context> contextProvider) {
    return new AppModule_ProvideDatabaseFactory(contextProvider);
  }

  public static AppDatabase provideDatabase(Context context) {
    // A null from the module would throw NullPointerException here.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideDatabase(context));
  }
}
