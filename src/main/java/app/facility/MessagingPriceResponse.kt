/*
 * Maps a set of nullable per-type messaging prices into MessagingPrice, replacing any missing
 * price with "0.00".
 */
package app.facility

import app.chat.MessagingPrice
import s9.FieldName

data class MessagingPriceResponse(
    @FieldName("video")   private val video: String?       ,
    @FieldName("library") private val library: String?     ,
    @FieldName("image")   private val image: String?       ,
    @FieldName("gif")     private val gif: String?         ,
    @FieldName("text")    private val text: String?        ,
    @FieldName("voice")   private val voice: String?
) {
    /**
     * Each of the six prices passed on is a non-null string, since null becomes "0.00".
     */
    fun toMessagingPrice() = MessagingPrice(
        video = video ?: "0.00",
        library = library ?: "0.00",
        image = image ?: "0.00",
        gif = gif ?: "0.00",
        text = text ?: "0.00",
        voice = voice ?: "0.00",
    )
}
