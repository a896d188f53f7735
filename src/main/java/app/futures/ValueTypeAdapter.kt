/*
 * Reads datetime.DateTime from either a JSON number or a string and always writes it back as a
 * string from formatInstant; as an object it holds no configuration.
 */
package app.futures

import com.google.gson.TypeAdapter
import jsonstream.TokenKind
import jsonstream.TokenReader
import jsonstream.TokenWriter
import util.temporal.TemporalCodec

internal object ValueTypeAdapter : TypeAdapter<datetime.DateTime>() {
    override fun b(jsonReader: TokenReader): datetime.DateTime? {
        if (jsonReader.peek() === TokenKind.NULL) {
            jsonReader.skipNull()
            return null
        }
        // Peek decides the path: a numeric token such as 42 is read as a long and given to
        // parseEpoch, while a string token goes to parseInstant.
        return if (jsonReader.peek() === TokenKind.NUMBER) {
            TemporalCodec.parseEpoch(jsonReader.readLong())
        } else {
            TemporalCodec.parseInstant(jsonReader.readString())
        }
    }

    override fun d(jsonWriter: TokenWriter, value: datetime.DateTime?) {
        if (value == null) {
            jsonWriter.writeNull()
        } else {
            jsonWriter.writeValue(TemporalCodec.formatInstant(value))
        }
    }
}
