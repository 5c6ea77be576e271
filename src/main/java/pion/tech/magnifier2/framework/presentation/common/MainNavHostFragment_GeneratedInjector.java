/*
 * Declares the hook through which a MainNavHostFragment instance receives its injected
 * dependencies.
 */
package pion.tech.magnifier2.framework.presentation.common;

public interface MainNavHostFragment_GeneratedInjector {
  void injectMainNavHostFragment(MainNavHostFragment mainNavHostFragment);
}
