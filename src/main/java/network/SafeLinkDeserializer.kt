/*
 * Parses a Link with plain Gson and returns null instead of throwing, so a malformed link leaves
 * only that field null.
 */
package network

import auth.Link
import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

class SafeLinkDeserializer : JsonDeserializer<Link> {

    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): Link? {
        return try {
            Gson().fromJson(json, Link::class.java)
        } catch (e: Exception) {
            null
        }
    }
}
