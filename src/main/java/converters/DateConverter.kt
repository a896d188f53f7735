package converters

import androidx.room.TypeConverter
import java.util.Date

/**
 * Room type converter that stores Date values as epoch milliseconds.
 */
class DateConverter {

    /**
     * Converts a Date to a Long timestamp (epoch milliseconds) for database storage.
     */
    @TypeConverter
    fun dateToTimestamp(date: Date?): Long? {
        return date?.time
    }

    /**
     * Converts a Long timestamp (epoch milliseconds) from the database into a Date.
     */
    @TypeConverter
    fun timestampToDate(timestamp: Long?): Date? {
        // Null stays null in both directions.
        return timestamp?.let { Date(it) }
    }
}
