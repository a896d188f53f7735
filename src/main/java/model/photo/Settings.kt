package model.photo

import android.content.Context

/**
 * The visitor's choices of how to be notified, kept across starts of the app.
 */
class Settings(context: Context) {

    private val preferences = context.getSharedPreferences("settings", Context.MODE_PRIVATE)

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

    private companion object {
        const val KEY_PUSH = "push"
        const val KEY_EMAIL = "email"
        const val KEY_SMS = "sms"
        const val KEY_MARKETING = "marketing"
    }
}
