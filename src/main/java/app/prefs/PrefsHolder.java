/*
 * Keeps the app environment together with the preferences store named "common", which is opened
 * once in the constructor.
 */
package app.prefs;

import app.preferences.Preferences;
import app.preferences.PreferencesStore;

import app.environment.AppEnvironment;

public final class PrefsHolder {

    private final AppEnvironment environment;
    private final Preferences preferences;

    public PrefsHolder(AppEnvironment environment) {
        this.environment = environment;
        this.preferences = PreferencesStore.open("common");
    }
    
}
