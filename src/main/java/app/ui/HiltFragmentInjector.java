/*
 * Declares one entry point that performs member injection on a NotificationSettingsFragment.
 */
package app.ui;

public interface HiltFragmentInjector {
    void inject(NotificationSettingsFragment fragment);
}
