/*
 * Entry point whose single method injects dependencies into a SettingsFragment.
 */
package app.inject;

public interface BaseFragmentInjector {
  void inject(SettingsFragment fragment);
}
