package app.notification6

import app.notifications.NotificationChannelProvider

object NotificationFactoriesProvider {

    /**
     * Empty, so a configurator given this set creates or deletes nothing.
     */
    fun getFactories() = emptySet<NotificationChannelProvider>()

}
