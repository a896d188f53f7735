/*
 * Resolves the user-visible name of a notification channel from string resources by matching its
 * id against the ids from NotificationChannelIds.
 */
package app.notification3

import android.content.Context
import app.R

/**
 * The names the user sees for the app's notification channels, by channel id.
 */
class NotificationChannelNames(private val context: Context) {

    fun defaultChannelName(): String = context.getString(R.string.notification_channel_default)

    /**
     * Any id that matches none of the four named channels, the silent channel's default id
     * included, gets the calls name.
     */
    fun nameOf(channelId: String, ids: NotificationChannelIds): String = context.getString(
        when (channelId) {
            ids.alertChannelId() -> R.string.notification_channel_schedule
            ids.highPriorityChannelId() -> R.string.notification_channel_balance
            ids.reminderChannelId() -> R.string.notification_channel_inmates
            ids.infoChannelId() -> R.string.notification_channel_messages
            else -> R.string.notification_channel_calls
        }
    )
}
