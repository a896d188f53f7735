/*
 * Converts datetime.Time to and from a JSON string using the time format held by the injected
 * NetworkConfiguration; b reads and d writes.
 */
package app.futures

import com.google.gson.TypeAdapter
import config.NetworkConfiguration
import jsonstream.TokenKind
import jsonstream.TokenReader
import jsonstream.TokenWriter
import util.temporal.TemporalCodec

class EndpointTypeAdapter(private val networkConfiguration: NetworkConfiguration) : TypeAdapter<datetime.Time>() {
    override fun b(jsonReader: TokenReader): datetime.Time? {
        // A JSON null is consumed with skipNull so the reader moves past it, and null is then
        // handed to parseTime rather than returned here.
        val value = if (jsonReader.peek() === TokenKind.NULL) {
            jsonReader.skipNull()
            null
        } else {
            jsonReader.readString()
        }
        return TemporalCodec.parseTime(value, networkConfiguration.timeFormat())
    }

    override fun d(jsonWriter: TokenWriter, value: datetime.Time?) {
        if (value == null) {
            jsonWriter.writeNull()
        } else {
            jsonWriter.writeValue(TemporalCodec.formatTime(value, networkConfiguration.timeFormat()))
        }
    }
}
