package app.chat

/**
 * A visit time slot; [startTime] is in seconds since the epoch.
 */
data class TimeSlot(val id: String, val startTime: Long)
