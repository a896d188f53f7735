/*
 * Two independent static setters fill a NotificationSettingsFragment's router field with an
 * AppNavigator and its settings field with a Settings object.
 */
package app.ui;

import app.navigation.screens.AppNavigator;
import model.photo.Settings;

public final class BaseFragmentMembersInjector {
	
	public static void injectFirstService(
			final NotificationSettingsFragment instance,
			final AppNavigator appNavigator
	) {
		instance.router = appNavigator;
	}
	
	public static void injectSecondService(
			final NotificationSettingsFragment instance,
			final Settings settings
	) {
		instance.settings = settings;
	}
}
