/*
 * Constructs MainFragmentFactory for Dagger from a Glide RequestManager and a TextScannedDAO. Each
 * of the two is resolved from its provider whenever get() is called. create() only stores the
 * providers, so nothing is fetched at creation time.
 */
package pion.tech.magnifier2.framework.presentation.common;

import com.bumptech.glide.RequestManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import pion.tech.magnifier2.database.daointerface.TextScannedDAO;

public final class MainFragmentFactory_Factory implements Factory<MainFragmentFactory> {
  private final Provider<RequestManager> glideProvider;

  private final Provider<TextScannedDAO> databaseProvider;

  public MainFragmentFactory_Factory(Provider<RequestManager> glideProvider,
      Provider<TextScannedDAO> databaseProvider) {
    this.glideProvider = glideProvider;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public MainFragmentFactory get() {
    // The glide provider is resolved before the database provider, matching the constructor's
    // parameter order.
    return newInstance(glideProvider.get(), databaseProvider.get());
  }

  public static MainFragmentFactory_Factory create(Provider<RequestManager> glideProvider,
      Provider<TextScannedDAO> databaseProvider) {
    return new MainFragmentFactory_Factory(glideProvider, databaseProvider);
  }

  /**
   * Passes both values straight to the constructor without checks, so callers using this directly
   * must supply them in this order.
   */
  public static MainFragmentFactory newInstance(RequestManager glide, TextScannedDAO database) {
    return new MainFragmentFactory(glide, database);
  }
}
