/*
 * Reads a MediaCapture with a plain Gson and returns null instead of throwing when the JSON does
 * not fit, so a malformed photo entry becomes null rather than an exception.
 */
package com.tallafen.visitor.network.deserializer

import app.media.data.MediaCapture
import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

class UserPhotoDeserializer : JsonDeserializer<MediaCapture> {
    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): MediaCapture? {
        val mediaDeserializer = Gson()
        return try {
            mediaDeserializer.fromJson(json, MediaCapture::class.java)
        } catch (e: Exception) {
            null
        }
    }
}
