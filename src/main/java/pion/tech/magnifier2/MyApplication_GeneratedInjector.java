/*
 * Declares the single method through which a component injects members into MyApplication.
 */
package pion.tech.magnifier2;

public interface MyApplication_GeneratedInjector {
  void injectMyApplication(MyApplication myApplication);
}
