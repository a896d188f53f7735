package app.notification6

import android.content.Context
import app.notification3.NotificationChannelIds
import app.notification3.NotificationChannelNames
import app.notifications.NotificationChannelProvider

object NotificationFactoriesProvider {

    /**
     * The app's channels, for the configurator to create at start.
     */
    fun getFactories(context: Context): Set<NotificationChannelProvider> =
        setOf(AppNotificationChannels(NotificationChannelIds(), NotificationChannelNames(context)))

}
