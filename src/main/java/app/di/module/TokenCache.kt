package app.di.module

import android.content.SharedPreferences

/**
 * The last push token read from Firebase, kept so that a token is dispatched only when it changes.
 */
class TokenCache(private val preferences: SharedPreferences) {

    fun readToken(): String? = preferences.getString(KEY_TOKEN, null)

    fun saveToken(token: String?) {
        preferences.edit().putString(KEY_TOKEN, token).apply()
    }

    private companion object {
        const val KEY_TOKEN = "push_token"
    }
}
