/*
 * Reads a "yyyy-MM-dd HH:mm:ss" string as UTC wall time and returns the same instant expressed in
 * the device's default zone.
 */
package network

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime

class ZonedDateTimeDeserializer : JsonDeserializer<ZonedDateTime> {
    /** Formats utc date response to the current system one */
    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): ZonedDateTime {
        // The text has no zone, so it is pinned to UTC before it becomes an instant.
        val instant = LocalDateTime.parse(
            json?.asJsonPrimitive?.asString,
            DateTimeFormatter.ofPattern(DATE_PATTERN)
        )
            .atZone(ZoneId.of(UTC))
            .toInstant()

        // Only the zone changes, not the instant, so 12:00:00 UTC shows as 14:00 in a UTC+2
        // default zone.
        return ZonedDateTime.ofInstant(instant, ZoneId.systemDefault())
    }

    private companion object {
        const val UTC = "UTC"
        const val DATE_PATTERN = "yyyy-MM-dd HH:mm:ss"
    }
}
