/*
 * Event pairing an optional id and message with a ScheduleChangedData payload.
 */
package app.events

import app.notification.payload.ScheduleChangedData

data class ScheduleChangedEvent(
    val id: String?,
    val message: String?,
    val data: ScheduleChangedData,
) : Event
