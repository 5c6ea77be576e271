/*
 * Makes NavViewModel instances, which need no dependencies. Each newInstance call builds a new
 * one, while create() always returns the same factory.
 */
package pion.tech.magnifier2.framework.presentation.common;

import dagger.internal.Factory;

public final class NavViewModel_Factory implements Factory<NavViewModel> {
  @Override
  public NavViewModel get() {
    return newInstance();
  }

  public static NavViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static NavViewModel newInstance() {
    return new NavViewModel();
  }

  /**
   * Initialized lazily by the JVM on first access, giving one shared factory without
   * synchronization.
   */
  private static final class InstanceHolder {
    private static final NavViewModel_Factory INSTANCE = new NavViewModel_Factory();
  }
}
