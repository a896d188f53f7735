package converter

import androidx.room.TypeConverter
import org.threeten.bp.Instant
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import java.util.Date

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

    @TypeConverter
    fun fromJavaDate(date: Date?): Long? = date?.time

    @TypeConverter
    fun toJavaDate(timestamp: Long?): Date? = timestamp?.let(::Date)
}
