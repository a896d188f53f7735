/*
 * Event pairing an optional id and message with a LowBalanceData payload.
 */
package app.events

import app.notification.payload.LowBalanceData

data class LowBalanceEvent(
    val id: String?,
    val message: String?,
    val data: LowBalanceData,
) : Event
