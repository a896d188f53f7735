/*
 * Declares one injection entry point that accepts any InjectionTarget.
 */
package app.inject;

public interface FragmentComponentInjector {
  void inject(InjectionTarget target);
}
