package app.notification3

/**
 * The notification channels that the app posts to, by id (smallest form that the call
 * notification needs; the push part holds the channels).
 */
class NotificationChannelIds(
    /** A channel that makes no sound of its own: the incoming call rings through the call service. */
    val silentChannelId: String = "silent"
)
