package app.media3

import android.content.SharedPreferences

/**
 * Which kinds of notification the visitor lets the app show: visit schedule changes (active),
 * balance and funds (paused), inmates and chat messages (syncing), and other news (connected).
 * Each is on until it is switched off.
 */
class NotificationSettings(private val preferences: SharedPreferences) {

    val isActive: Boolean
        get() = preferences.getBoolean("schedule", true)

    val isPaused: Boolean
        get() = preferences.getBoolean("balance", true)

    val isSyncing: Boolean
        get() = preferences.getBoolean("inmates_and_messages", true)

    fun isConnected(): Boolean = preferences.getBoolean("news", true)
}
