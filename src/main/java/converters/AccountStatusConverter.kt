package converters

import androidx.room.TypeConverter
import inmate.InmateStatus

/**
 * The stored integers are persisted values; 0 is shared by Offline and every status not listed.
 */
class AccountStatusConverter {

    /**
     * Converts InmateStatus to Int
     */
    @TypeConverter
    fun accountStatusToInt(status: InmateStatus): Int {
        return when (status) {
            InmateStatus.Online -> 1
            InmateStatus.Disapproved -> 2
            InmateStatus.Suspended -> 3
            InmateStatus.CallsDisabled -> 4
            else -> 0 // Offline
        }
    }

    /**
     * Converts Int to InmateStatus
     */
    @TypeConverter
    fun intToAccountStatus(status: Int): InmateStatus {
        return when (status) {
            1 -> InmateStatus.Online
            2 -> InmateStatus.Disapproved
            3 -> InmateStatus.Suspended
            4 -> InmateStatus.CallsDisabled
            else -> InmateStatus.Offline // Offline
        }
    }
}
