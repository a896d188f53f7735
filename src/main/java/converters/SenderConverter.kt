package converters

import androidx.room.TypeConverter
import app.visitor.model.SenderRole

class SenderConverter {

    /**
     * Converts SenderRole to Int for database storage
     */
    @TypeConverter
    fun senderToInt(sender: SenderRole): Int {
        // Every role other than INMATE is stored as 1.
        return if (sender == SenderRole.INMATE) 0 else 1
    }

    /**
     * Converts Int from database to SenderRole
     */
    @TypeConverter
    fun intToSender(sender: Int): SenderRole {
        return when (sender) {
            0 -> SenderRole.INMATE
            else -> SenderRole.VISITOR
        }
    }
}
