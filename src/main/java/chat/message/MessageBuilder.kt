/*
 * Packs chat message fields into WorkManager Data maps with fixed string keys. Every method except
 * galleryMessage reads the visitor id from userProvider at the moment it is called, so it is null
 * whenever getPayload returns null. The media URI always goes under "gallery_url", text goes under
 * "body", and a duration goes under "elapsed_time" as a string. The type is stored in lowercase,
 * so "GIF".lowercase() yields "gif".
 */
package chat.message

import androidx.work.Data
import app.core.UriResource
import app.legacy.UserLegacyProvider

/**
 * Builds [Data] objects for inmate messaging.
 *
 * Each [Data] carries the message type (gif, image, text, video or voice), the current
 * user's visitor id, the inmate id and the message content.
 *
 * */
class MessageBuilder(private val userProvider: UserLegacyProvider) {

    /**
     * Takes the URI from a PlainUri result.
     */
    fun gifMessage(
        gifResult: UriResource.PlainUri,
        inmateId: String
    ): Data =
        Data.Builder()
            .putString("visitor_id", userProvider.getPayload()?.visitorId)
            .putString("inmate_id", inmateId)
            .putString("gallery_url", gifResult.uri)
            .putString("type", "GIF".lowercase())
            .build()

    fun pictureMessage(
        pictureResult: UriResource.BareUri,
        inmateId: String
    ): Data =
        Data.Builder()
            .putString("visitor_id", userProvider.getPayload()?.visitorId)
            .putString("inmate_id", inmateId)
            .putString("gallery_url", pictureResult.uri)
            .putString("type", "IMAGE".lowercase())
            .build()

    /**
     * Only this method stores content under "body", and it sets no "gallery_url".
     */
    fun textMessage(
        message: String,
        inmateId: String
    ): Data =
        Data.Builder()
            .putString("visitor_id", userProvider.getPayload()?.visitorId)
            .putString("inmate_id", inmateId)
            .putString("body", message)
            .putString("type", "TEXT".lowercase())
            .build()

    /**
     * The SizedUri length is stored as its decimal string under "elapsed_time".
     */
    fun videoMessage(
        video: UriResource.SizedUri,
        inmateId: String
    ): Data =
        Data.Builder()
            .putString("visitor_id", userProvider.getPayload()?.visitorId)
            .putString("inmate_id", inmateId)
            .putString("elapsed_time", video.length.toString())
            .putString("type", "VIDEO".lowercase())
            .putString("gallery_url", video.uri)
            .build()

    /**
     * Carries only "gallery_url", with no visitor id, inmate id or type.
     */
    fun galleryMessage(
        video: UriResource.ExtentUri
    ): Data =
        Data.Builder()
            .putString("gallery_url", video.uri)
            .build()

    /**
     * Writes the same keys as videoMessage but takes an ExtentUri, whose length is stored as text.
     */
    fun videoMessageWithDuration(
        video: UriResource.ExtentUri,
        inmateId: String
    ): Data =
        Data.Builder()
            .putString("visitor_id", userProvider.getPayload()?.visitorId)
            .putString("inmate_id", inmateId)
            .putString("gallery_url", video.uri)
            .putString("elapsed_time", video.length.toString())
            .putString("type", "VIDEO".lowercase())
            .build()

    /**
     * The Int length becomes a string, so 42 is stored as "42".
     */
    fun voiceMessage(
        voiceUri: String,
        length: Int,
        inmateId: String
    ): Data =
        Data.Builder()
            .putString("visitor_id", userProvider.getPayload()?.visitorId)
            .putString("inmate_id", inmateId)
            .putString("gallery_url", voiceUri)
            .putString("elapsed_time", length.toString())
            .putString("type", "VOICE".lowercase())
            .build()
}
