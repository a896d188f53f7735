/*
 * Stores MediaType in Room as Int codes 0 to 4 and reads them back, logging and falling back to
 * TEXT for a code it does not know.
 */
package converters

import androidx.room.TypeConverter
import app.visitor.model.MediaType
import timber.log.Timber

class MessageTypeConverter {

    /**
     * Converts MediaType to Int for database storage
     */
    @TypeConverter
    fun messageTypeToInt(messageType: MediaType): Int {
        // With no else branch this when must cover every MediaType, so a new value needs a code
        // here and a matching branch in intToMessageType.
        return when (messageType) {
            MediaType.TEXT -> 0
            MediaType.VIDEO -> 1
            MediaType.IMAGE -> 2
            MediaType.GIF -> 3
            MediaType.VOICE -> 4
        }
    }

    /**
     * Converts Int from database to MediaType
     */
    @TypeConverter
    fun intToMessageType(messageType: Int): MediaType {
        return when (messageType) {
            0 -> MediaType.TEXT
            1 -> MediaType.VIDEO
            2 -> MediaType.IMAGE
            3 -> MediaType.GIF
            4 -> MediaType.VOICE
            else -> handleUnknownMessageType(messageType)
        }
    }

    /**
     * An unknown code such as 7 is logged at debug level and loads as TEXT instead of throwing.
     */
    private fun handleUnknownMessageType(messageType: Int): MediaType {
        Timber.d("Unknown message type: $messageType")
        return MediaType.TEXT
    }
}
