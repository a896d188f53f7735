package app.notification6

import android.app.NotificationChannel
import android.app.NotificationChannelGroup
import android.app.NotificationManager
import app.notification3.NotificationChannelIds
import app.notification3.NotificationChannelNames
import app.notifications.NotificationChannelProvider

/**
 * The channels the app's notifications are posted to; the incoming call channel makes no sound of
 * its own. No groups, and no old channels to delete.
 */
class AppNotificationChannels(
    private val ids: NotificationChannelIds,
    private val names: NotificationChannelNames,
) : NotificationChannelProvider {

    override val channels: List<NotificationChannel>
        get() = ids.allChannelIds().map { id ->
            val importance = if (id == ids.infoChannelId() || id == ids.highPriorityChannelId())
                NotificationManager.IMPORTANCE_HIGH else NotificationManager.IMPORTANCE_DEFAULT
            NotificationChannel(id, names.nameOf(id, ids), importance).apply {
                if (id == ids.silentChannelId) setSound(null, null)
            }
        }

    override val channelGroups: List<NotificationChannelGroup> = emptyList()

    override val channelIds: List<String> = emptyList()
}
