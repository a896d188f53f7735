package converters

import androidx.room.ProvidedTypeConverter
import androidx.room.TypeConverter
import com.google.gson.Gson
import app.chat.MessagingEnabled as DetailInfo

/**
 * Room needs an instance of this converter passed to the database builder, because it takes a
 * Gson.
 */
@ProvidedTypeConverter
class GsonDetailConverter(private val gson: Gson) {

    /**
     * Converts a DetailInfo object into a JSON string for database storage.
     */
    @TypeConverter
    fun toJson(info: DetailInfo?): String? = gson.toJson(info)

    /**
     * Converts a JSON string from the database into a DetailInfo object.
     */
    @TypeConverter
    fun fromJson(json: String?): DetailInfo? = gson.fromJson(json, DetailInfo::class.java)
}
