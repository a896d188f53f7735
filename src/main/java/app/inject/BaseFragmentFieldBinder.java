/*
 * Static setters for a SettingsFragment: the tracker argument goes into router and the logger
 * argument into settings.
 */
package app.inject;

import app.nav.screen.ScreenNavigator;

import app.media3.NotificationSettings;

public final class BaseFragmentFieldBinder {
  public static void injectTracker(SettingsFragment instance, ScreenNavigator tracker) {
    instance.router = tracker;
  }

  public static void injectLogger(SettingsFragment instance, NotificationSettings logger) {
    instance.settings = logger;
  }
}
