/*
 * Registers notification channel groups and channels with the system for each provider in the set,
 * then deletes the channel ids each provider lists. Runs only on Android O and later; older
 * systems just log and skip.
 */
package app.notification6

import android.app.NotificationChannel
import android.app.NotificationChannelGroup
import android.os.Build.VERSION.SDK_INT
import android.os.Build.VERSION_CODES.O
import androidx.core.app.NotificationManagerCompat
import app.notifications.NotificationChannelProvider
import timber.log.Timber

class ChannelsConfigurator(
	private val notificationManager: NotificationManagerCompat,
	private val factories: Set<NotificationChannelProvider>
) : Runnable {

	private fun createChannels(channels: List<NotificationChannel>) {
		channels.forEach { notificationManager.createNotificationChannel(it) }
	}

	private fun createChannelGroups(groups: List<NotificationChannelGroup>) {
		groups.forEach { notificationManager.createNotificationChannelGroup(it) }
	}

	private fun deleteChannels(channelsIds: List<String>) {
		channelsIds.forEach { notificationManager.deleteNotificationChannel(it) }
	}

	override fun run() {
		if (SDK_INT >= O) {
			Timber.tag(TAG).i("Configuring notification channels")
			// Per provider, groups come before channels so a channel naming a group finds it
			// registered; deletion runs last, so an id listed in both channels and channelIds ends
			// up removed.
			factories.forEach {
				createChannelGroups(it.channelGroups)
				createChannels(it.channels)
				deleteChannels(it.channelIds)
			}
		} else Timber.tag(TAG).i("Configuring notification channels is not supported. Too old system.")
	}

	companion object {
		private const val TAG = "ChannelsConfigurator"
	}

}
