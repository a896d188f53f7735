/*
 * Converts datetime.Instant to and from a JSON string using the dateTimeFormat of the injected
 * NetworkConfiguration.
 */
package app.futures

import com.google.gson.TypeAdapter
import config.NetworkConfiguration
import jsonstream.TokenKind
import jsonstream.TokenReader
import jsonstream.TokenWriter
import util.temporal.TemporalCodec

class ProtocolTypeAdapter(private val networkConfiguration: NetworkConfiguration) : TypeAdapter<datetime.Instant>() {
    override fun b(jsonReader: TokenReader): datetime.Instant? {
        // Null tokens are consumed and forwarded as null to parseDateTime; every other token is
        // read with readString, unlike ValueTypeAdapter, which also takes numbers.
        val value = if (jsonReader.peek() === TokenKind.NULL) {
            jsonReader.skipNull()
            null
        } else {
            jsonReader.readString()
        }
        return TemporalCodec.parseDateTime(value, networkConfiguration.dateTimeFormat())
    }

    override fun d(jsonWriter: TokenWriter, value: datetime.Instant?) {
        if (value == null) {
            jsonWriter.writeNull()
        } else {
            jsonWriter.writeValue(TemporalCodec.formatDateTime(value, networkConfiguration.dateTimeFormat()))
        }
    }
}
