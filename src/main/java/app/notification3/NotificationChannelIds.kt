package app.notification3

/**
 * The notification channels that the app posts to, by id.
 */
class NotificationChannelIds(
    /** A channel that makes no sound of its own: the incoming call rings through the call service. */
    val silentChannelId: String = "silent"
) {
    /** Visit schedule changes. */
    fun alertChannelId() = "alerts"

    /** Balance warnings and requests for funds. */
    fun highPriorityChannelId() = "high_priority"

    /** Inmates coming online or being approved. */
    fun reminderChannelId() = "reminders"

    /** Chat messages. */
    fun infoChannelId() = "messages"

    fun allChannelIds() = listOf(alertChannelId(), highPriorityChannelId(), reminderChannelId(), infoChannelId(), silentChannelId)
}
