/*
 * Fills the prefUtil field of a MainActivity from a Provider of PrefUtil. Each call to
 * injectMembers asks the provider for a value and assigns it.
 */
package pion.tech.magnifier2.framework;

import dagger.MembersInjector;

import javax.inject.Provider;

import pion.tech.magnifier2.util.PrefUtil;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<PrefUtil> prefUtilProvider;

  public MainActivity_MembersInjector(Provider<PrefUtil> prefUtilProvider) {
    this.prefUtilProvider = prefUtilProvider;
  }

  public static MembersInjector<MainActivity> create(Provider<PrefUtil> prefUtilProvider) {
    return new MainActivity_MembersInjector(prefUtilProvider);
  }

  /**
   * Assigns the field directly, so prefUtil must be reachable from this package; it can also be
   * called without a factory instance.
   */
  public static void injectPrefUtil(MainActivity instance, PrefUtil prefUtil) {
    instance.prefUtil = prefUtil;
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // The provider is queried on every injection rather than cached here, so whether the same
    // PrefUtil is reused depends on its scope.
    injectPrefUtil(instance, prefUtilProvider.get());
  }
}
