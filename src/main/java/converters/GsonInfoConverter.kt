package converters

import androidx.room.ProvidedTypeConverter
import androidx.room.TypeConverter
import com.google.gson.Gson
import app.chat.MessageRejection as HideInfo

/**
 * Room needs an instance of this converter passed to the database builder, because it takes a
 * Gson.
 */
@ProvidedTypeConverter
class GsonInfoConverter(private val gson: Gson) {

    /**
     * Converts a HideInfo object into a JSON string for database storage.
     */
    @TypeConverter
    fun toJson(info: HideInfo?): String? = gson.toJson(info)

    /**
     * Converts a JSON string from the database into a HideInfo object.
     */
    @TypeConverter
    fun fromJson(json: String?): HideInfo? = gson.fromJson(json, HideInfo::class.java)
}
