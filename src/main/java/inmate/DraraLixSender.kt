/*
 * Shows an inmate's schedule change through a suspend call, and maps inmate ids to integer
 * notification ids.
 */
package inmate

import app.notification.payload.ScheduleChangedData

interface DraraLixSender {
    suspend fun showScheduleUpdate(
        inmateId: String,
        inmateName: String,
        type: ScheduleChangedData.ScheduleChangeType,
        timeSlot: String,
        content: String
    )

    fun notificationIdFor(inmateId: String): Int
}
