/*
 * Stores and reads strings, booleans and longs in one private SharedPreferences file opened from
 * the application context. A missing string reads as null, while booleans and longs fall back to
 * the caller's default. Each write opens its own editor and applies it asynchronously.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceStore {

    private final SharedPreferences prefs;

    private final Context appContext;

    public PreferenceStore(Context context) {
        // Keeps the application context, not the passed one, so the store does not hold on to an
        // Activity.
        appContext = context.getApplicationContext();
        prefs = appContext.getSharedPreferences("PayPalOTC", Context.MODE_PRIVATE);
    }

    public Context getAppContext() {
        return appContext;
    }

    public String getString(String key) {
        return prefs.getString(key, null);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public long getLong(String key, long defaultValue) {
        return prefs.getLong(key, defaultValue);
    }

    public void putString(String key, String value) {
        // apply() updates memory at once but writes to disk in the background, so there is no
        // success result.
        prefs.edit().putString(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

}
