/*
 * Reads server timestamps in the yyyy-MM-dd HH:mm:ss layout as UTC and converts them to a
 * LocalDateTime in the device's default zone.
 */
package com.tallafen.visitor.network.deserializer

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId
import org.threeten.bp.format.DateTimeFormatter

class LocalDateTimeDeserializer : JsonDeserializer<LocalDateTime> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): LocalDateTime {
        // The server sends UTC times; they are shown in the device's zone.
        val instant = LocalDateTime.parse(json?.asJsonPrimitive?.asString, DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))
        // Example: on a device at UTC+2, 10:00:00 from the server becomes 12:00:00, and the date
        // moves forward when the shift passes midnight.
        return LocalDateTime.ofInstant(instant.atZone(ZoneId.of("UTC")).toInstant(), ZoneId.systemDefault())
    }
}
