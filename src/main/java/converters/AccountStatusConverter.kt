/*
 * Maps AvailabilityStatus to and from an Int column for Room, with mirrored tables so SUSPENDED is
 * stored as 3 and read back as SUSPENDED.
 */
package converters

import androidx.room.TypeConverter
import app.chat.AvailabilityStatus

class AccountStatusConverter {

    /**
     * Converts AvailabilityStatus to Int
     */
    @TypeConverter
    fun accountStatusToInt(status: AvailabilityStatus): Int {
        // Any status not listed, such as OFFLINE, is stored as 0.
        return when (status) {
            AvailabilityStatus.ONLINE -> 1
            AvailabilityStatus.DISAPPROVED -> 2
            AvailabilityStatus.SUSPENDED -> 3
            AvailabilityStatus.CALLS_DISABLED -> 4
            else -> 0 // Offline
        }
    }

    /**
     * Converts Int to AvailabilityStatus
     */
    @TypeConverter
    fun intToAccountStatus(status: Int): AvailabilityStatus {
        // Codes outside 1 to 4, such as 0 or -1, read back as OFFLINE rather than throwing.
        return when (status) {
            1 -> AvailabilityStatus.ONLINE
            2 -> AvailabilityStatus.DISAPPROVED
            3 -> AvailabilityStatus.SUSPENDED
            4 -> AvailabilityStatus.CALLS_DISABLED
            else -> AvailabilityStatus.OFFLINE // Offline
        }
    }
}
