package network

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type
import org.threeten.bp.format.DateTimeFormatter
import zs.g_2
import zs.q_2

class ZonedDateTimeDeserializer : JsonDeserializer<g_2> {
    /** Formats utc date response to the current system one */
    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): g_2 {
        // The text carries no offset, so it is pinned to UTC before being converted. Input must
        // match DATE_PATTERN exactly.
        val instant = g_2.z0(
            json?.asJsonPrimitive?.asString,
            DateTimeFormatter.ofPattern(DATE_PATTERN)
        )
            .q(q_2.k(UTC))
            .v()

        return g_2.y0(instant, q_2.p())
    }

    private companion object {
        const val UTC = "UTC"
        const val DATE_PATTERN = "yyyy-MM-dd HH:mm:ss"
    }
}
