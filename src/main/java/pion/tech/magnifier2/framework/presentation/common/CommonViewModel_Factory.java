/*
 * Creates CommonViewModel instances, which take no dependencies. create() hands back one shared
 * factory kept in a nested holder class.
 */
package pion.tech.magnifier2.framework.presentation.common;

import dagger.internal.Factory;

public final class CommonViewModel_Factory implements Factory<CommonViewModel> {
  @Override
  public CommonViewModel get() {
    return newInstance();
  }

  public static CommonViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CommonViewModel newInstance() {
    return new CommonViewModel();
  }

  /**
   * The JVM initializes INSTANCE on the first access to this holder, thread-safely and without
   * explicit locking.
   */
  private static final class InstanceHolder {
    private static final CommonViewModel_Factory INSTANCE = new CommonViewModel_Factory();
  }
}
