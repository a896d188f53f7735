/*
 * Exposes notification channels, their groups and a list of channel ids as read-only lists.
 */
package app.notifications

import android.app.NotificationChannel
import android.app.NotificationChannelGroup

interface NotificationChannelProvider {
    val channels: List<NotificationChannel>
    val channelGroups: List<NotificationChannelGroup>
    val channelIds: List<String>
}
