/*
 * Provides a TextScannedDAO to Dagger. It resolves an AppDatabase from its provider and passes it
 * to DatabaseModule.INSTANCE.provideFakeLocationDatabase. create() only wraps the provider, so the
 * database is not requested until get() is called.
 */
package pion.tech.magnifier2.framework.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import pion.tech.magnifier2.database.AppDatabase;
import pion.tech.magnifier2.database.daointerface.TextScannedDAO;

public final class DatabaseModule_ProvideFakeLocationDatabaseFactory implements Factory<TextScannedDAO> {
  private final Provider<AppDatabase> dbProvider;

  public DatabaseModule_ProvideFakeLocationDatabaseFactory(Provider<AppDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public TextScannedDAO get() {
    return provideFakeLocationDatabase(dbProvider.get());
  }

  public static DatabaseModule_ProvideFakeLocationDatabaseFactory create(
      Provider<AppDatabase> dbProvider) {
    return new DatabaseModule_ProvideFakeLocationDatabaseFactory(dbProvider);
  }

  public static TextScannedDAO provideFakeLocationDatabase(AppDatabase db) {
    // Throws if the module method returns null, so callers of get() always receive a non-null DAO.
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideFakeLocationDatabase(db));
  }
}
