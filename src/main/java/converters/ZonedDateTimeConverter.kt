package converters

import androidx.room.TypeConverter
import org.threeten.bp.Instant
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneOffset

/**
 * Stores date-times as whole epoch seconds at UTC, so any fractional seconds are dropped.
 */
class ZonedDateTimeConverter {

    /**
     * Converts a date-time object to a Long (epoch seconds) for database storage.
     * Returns null if the input is null.
     */
    @TypeConverter
    fun toEpochSecond(date: LocalDateTime?): Long? {
        return date?.atOffset(ZoneOffset.UTC)?.toEpochSecond()
    }

    /**
     * Converts a Long (epoch seconds) from the database to a date-time object.
     * Returns null if the input is null.
     */
    @TypeConverter
    fun fromEpochSecond(epochSecond: Long?): LocalDateTime? {
        // Read back at the same UTC offset used when writing, so the stored time matches the
        // original.
        return epochSecond?.let { Instant.ofEpochSecond(epochSecond).atOffset(ZoneOffset.UTC).toLocalDateTime() }
    }
}
