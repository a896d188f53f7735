package converter

import androidx.room.TypeConverter
import org.threeten.bp.Instant
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime

/**
 * Room type converter that stores date-times as epoch milliseconds and reads them back in the
 * device's zone.
 */
class DateConverter {

    @TypeConverter
    fun fromDate(date: ZonedDateTime?): Long? = date?.toInstant()?.toEpochMilli()

    @TypeConverter
    fun toDate(timestamp: Long?): ZonedDateTime? =
        timestamp?.let { ZonedDateTime.ofInstant(Instant.ofEpochMilli(it), ZoneId.systemDefault()) }
}
