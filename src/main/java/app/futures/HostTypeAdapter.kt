/*
 * Converts datetime.Date to and from a JSON string with the date format from the injected
 * NetworkConfiguration, in the same shape as EndpointTypeAdapter.
 */
package app.futures

import com.google.gson.TypeAdapter
import config.NetworkConfiguration
import jsonstream.TokenKind
import jsonstream.TokenReader
import jsonstream.TokenWriter
import util.temporal.TemporalCodec

class HostTypeAdapter(private val networkConfiguration: NetworkConfiguration) : TypeAdapter<datetime.Date>() {
    override fun b(jsonReader: TokenReader): datetime.Date? {
        // The null token has to be skipped before moving on, otherwise the next read would start
        // on it; the resulting null still goes to parseDate along with the format.
        val value = if (jsonReader.peek() === TokenKind.NULL) {
            jsonReader.skipNull()
            null
        } else {
            jsonReader.readString()
        }
        return TemporalCodec.parseDate(value, networkConfiguration.dateFormat())
    }

    override fun d(jsonWriter: TokenWriter, value: datetime.Date?) {
        if (value == null) {
            jsonWriter.writeNull()
        } else {
            jsonWriter.writeValue(TemporalCodec.formatDate(value, networkConfiguration.dateFormat()))
        }
    }
}
