/*
 * Maps MessageStatus to and from an Int column for Room; codes 0 to 3 round-trip, and every other
 * status is written as 4.
 */
package converters

import androidx.room.TypeConverter
import app.visitor.model.MessageStatus

class ApprovalStatusConverter {

    /**
     * Converts MessageStatus to Int for database storage
     */
    @TypeConverter
    fun approvalStatusToInt(status: MessageStatus): Int {
        return when (status) {
            MessageStatus.APPROVED -> 0
            MessageStatus.PENDING -> 1
            MessageStatus.READ -> 2
            MessageStatus.HIDDEN -> 3
            else -> 4
        }
    }

    /**
     * Converts Int from database to MessageStatus
     */
    @TypeConverter
    fun intToApprovalStatus(status: Int): MessageStatus {
        // Any code outside 0 to 3, including the 4 written by the else branch above, reads back as
        // REJECTED.
        return when (status) {
            0 -> MessageStatus.APPROVED
            1 -> MessageStatus.PENDING
            2 -> MessageStatus.READ
            3 -> MessageStatus.HIDDEN
            else -> MessageStatus.REJECTED
        }
    }
}
