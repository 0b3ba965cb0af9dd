/*
 * Produces a StockRepository. Each get() resolves the database, the stock DAO and the settings
 * store from their providers and passes them, in that order, to AppModule's
 * provideStockRepository. The static create and provideStockRepository methods let the graph build
 * the factory from providers or make the module call with ready values.
 */
package com.dalroza.xiao.di;

import com.dalroza.xiao.data.local.AppDatabase;
import com.dalroza.xiao.data.local.dao.StockDao;
import com.dalroza.xiao.data.pref.SettingsDataStore;
import com.dalroza.xiao.domain.repository.StockRepository;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/** Written by hand in the shape of Dagger's generated module factories (no annotation processor runs). */
public final class AppModule_ProvideStockRepositoryFactory implements Factory<StockRepository> {
  /**
   * Only providers are stored, so constructing the factory resolves nothing. Every get() calls the
   * module again and does not return a kept repository.
   */
  private final Provider<AppDatabase> databaseProvider;

  private final Provider<StockDao> stockDaoProvider;

  private final Provider<SettingsDataStore> settingsDataStoreProvider;

  public AppModule_ProvideStockRepositoryFactory(Provider<AppDatabase> databaseProvider, Provider<StockDao> stockDaoProvider, Provider<SettingsDataStore> settingsDataStoreProvider) {
    this.databaseProvider = databaseProvider;
    this.stockDaoProvider = stockDaoProvider;
    this.settingsDataStoreProvider = settingsDataStoreProvider;
  }

  @Override
  public StockRepository get() {
    return provideStockRepository(databaseProvider.get(), stockDaoProvider.get(), settingsDataStoreProvider.get());
  }

  public static AppModule_ProvideStockRepositoryFactory create(Provider<AppDatabase> databaseProvider, Provider<StockDao> stockDaoProvider, Provider<SettingsDataStore> settingsDataStoreProvider) {
    return new AppModule_ProvideStockRepositoryFactory(databaseProvider, stockDaoProvider, settingsDataStoreProvider);
  }

  public static StockRepository provideStockRepository(AppDatabase database, StockDao stockDao, SettingsDataStore settingsDataStore) {
    // A null repository from the module fails here with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideStockRepository(database, stockDao, settingsDataStore));
  }
}
