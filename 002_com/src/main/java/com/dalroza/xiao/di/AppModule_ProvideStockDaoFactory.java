/*
 * Gives out the StockDao by reading the database from its provider on each get() and delegating to
 * AppModule's provideStockDao. create builds the factory from that provider, and the static
 * provideStockDao can be called with a database directly.
 */
package com.dalroza.xiao.di;

import com.dalroza.xiao.data.local.AppDatabase;
import com.dalroza.xiao.data.local.dao.StockDao;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/** Written by hand in the shape of Dagger's generated module factories (no annotation processor runs). */
public final class AppModule_ProvideStockDaoFactory implements Factory<StockDao> {
  private final Provider<AppDatabase> databaseProvider;

  public AppModule_ProvideStockDaoFactory(Provider<AppDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public StockDao get() {
    return provideStockDao(databaseProvider.get());
  }

  public static AppModule_ProvideStockDaoFactory create(Provider<AppDatabase> databaseProvider) {
    return new AppModule_ProvideStockDaoFactory(databaseProvider);
  }

  public static StockDao provideStockDao(AppDatabase database) {
    // A null DAO from the module raises a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideStockDao(database));
  }
}
