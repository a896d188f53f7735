/*
 * Shows an inmate-found request that carries a value and the backend's message. When the message
 * is null or blank, no notification is shown. Instead, a NotImplementedError naming the inmate id,
 * name and value goes to the crash reporter.
 */
package app.inmate.notify

import app.notification2.NotificationStore
import crash.CrashReporter
import java.math.BigDecimal

class InmateValueNotifier(
    private val notifications: NotificationStore,
    private val crashlytics: CrashReporter,
) {

    suspend fun notifyValue(
        inmateId: String,
        inmateName: String,
        value: BigDecimal,
        message: String?,
    ) {
        if (!message.isNullOrBlank()) {
            val valueToNotify = value
            val messageToNotify = message
            notifications.callDao.showInmateFoundRequest(inmateId, inmateName, valueToNotify, messageToNotify)
        } else {
            // Nothing is thrown here; the error is only recorded, so the caller continues
            // normally.
            val errorMessage =
                "Request is found not fully implemented and backend do not sent notification message. Implementation needed. Inmate: $inmateId, inmateName: $inmateName, value: $value"
            val exception = NotImplementedError(errorMessage)

            crashlytics.recordException(errorMessage, exception)
        }
    }
}
