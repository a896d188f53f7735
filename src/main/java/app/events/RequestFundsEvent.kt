/*
 * Event pairing an optional id and message with a RequestFundsData payload.
 */
package app.events

import app.notification.payload.RequestFundsData

data class RequestFundsEvent(
    val id: String?,
    val message: String?,
    val data: RequestFundsData,
) : Event
