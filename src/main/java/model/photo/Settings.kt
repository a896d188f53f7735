package model.photo

import android.content.SharedPreferences

/**
 * The visitor's choices of how to be notified, kept across starts of the app: the kinds of
 * notification shown (a kind switched off is muted; each is on until it is switched off), the
 * channels the backend notifies on, and whether a paid message is confirmed before it is sent.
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

    var pushEnabled: Boolean
        get() = preferences.getBoolean(KEY_PUSH, true)
        set(value) = preferences.edit().putBoolean(KEY_PUSH, value).apply()

    var emailEnabled: Boolean
        get() = preferences.getBoolean(KEY_EMAIL, true)
        set(value) = preferences.edit().putBoolean(KEY_EMAIL, value).apply()

    var smsEnabled: Boolean
        get() = preferences.getBoolean(KEY_SMS, true)
        set(value) = preferences.edit().putBoolean(KEY_SMS, value).apply()

    var marketingEnabled: Boolean
        get() = preferences.getBoolean(KEY_MARKETING, false)
        set(value) = preferences.edit().putBoolean(KEY_MARKETING, value).apply()

    /** Whether a paid message is confirmed before it is sent; on until it is switched off. */
    val isPaymentConfirmationEnabled: Boolean
        get() = preferences.getBoolean("confirmation enabled", true)

    fun setConfirmationEnabled(enabled: Boolean) {
        preferences.edit().putBoolean("confirmation enabled", enabled).apply()
    }

    private companion object {
        const val KEY_PUSH = "push"
        const val KEY_EMAIL = "email"
        const val KEY_SMS = "sms"
        const val KEY_MARKETING = "marketing"
    }
}
