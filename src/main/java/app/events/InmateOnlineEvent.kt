/*
 * Event pairing an optional id and message with an InmateOnlineData payload.
 */
package app.events

import app.notification.payload.InmateOnlineData

data class InmateOnlineEvent(
    val id: String?,
    val message: String?,
    val data: InmateOnlineData,
) : Event
