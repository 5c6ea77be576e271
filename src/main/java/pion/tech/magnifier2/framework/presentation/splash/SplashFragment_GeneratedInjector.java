/*
 * Declares the hook through which a SplashFragment instance receives its injected dependencies.
 */
package pion.tech.magnifier2.framework.presentation.splash;

public interface SplashFragment_GeneratedInjector {
  void injectSplashFragment(SplashFragment splashFragment);
}
