package model.photo

import android.content.SharedPreferences

/**
 * The kinds of notification the visitor wants: a kind switched off is muted. Each is on until it is
 * switched off. Also whether a paid message is confirmed before it is sent.
 */
class Settings(private val preferences: SharedPreferences) {

    val inmateOnlineEnabled: Boolean
        get() = preferences.getBoolean("inmate_online", true)

    val conversationEnabled: Boolean
        get() = preferences.getBoolean("conversation", true)

    val scheduleEnabled: Boolean
        get() = preferences.getBoolean("schedule", true)

    val infoEnabled: Boolean
        get() = preferences.getBoolean("info", true)

    fun setConfirmationEnabled(enabled: Boolean) {
        preferences.edit().putBoolean("confirmation enabled", enabled).apply()
    }
}
