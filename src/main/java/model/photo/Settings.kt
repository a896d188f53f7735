package model.photo

import android.content.SharedPreferences

/**
 * The user's choice whether a paid message is confirmed before it is sent.
 */
class Settings(private val preferences: SharedPreferences) {

    fun setConfirmationEnabled(enabled: Boolean) {
        preferences.edit().putBoolean("confirmation enabled", enabled).apply()
    }
}
