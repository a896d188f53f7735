/*
 * Builds WorkManager Data payloads for outgoing chat messages, with one builder per kind: text,
 * voice, image, GIF and video. A full payload pairs the current visitor id from AuthHolder with
 * the inmate id, a lowercase type tag, and a body, media URL or elapsed time.
 */
package messages

import androidx.work.Data
import app.chat.MediaSource
import auth.AuthHolder

class MessageDataFactory(
    private val authHolder: AuthHolder
) {
    /**
     * visitor_id is null when authHolder has no user. Data caps serialized size, so a very long
     * body can make build throw.
     */
    fun buildTextData(message: String, inmateId: String) = Data.Builder()
        .putString("visitor_id", authHolder.user?.visitorId)
        .putString("inmate_id", inmateId)
        .putString("body", message)
        .putString("type", "TEXT".lowercase())
        .build()

    /**
     * The length is stored as a decimal string, so 42 becomes "42". The voice URI goes under
     * gallery_url, like other media.
     */
    fun buildVoiceData(voiceUri: String, length: Int, inmateId: String) = Data.Builder()
        .putString("visitor_id", authHolder.user?.visitorId)
        .putString("inmate_id", inmateId)
        .putString("elapsed_time", length.toString())
        .putString("type", "VOICE".lowercase())
        .putString("gallery_url", voiceUri)
        .build()

    fun buildImageData(pictureResult: MediaSource.PlainUri, inmateId: String) = Data.Builder()
        .putString("visitor_id", authHolder.user?.visitorId)
        .putString("inmate_id", inmateId)
        .putString("gallery_url", pictureResult.uri)
        .putString("type", "IMAGE".lowercase())
        .build()

    fun buildGifData(gifResult: MediaSource.ContentUri, inmateId: String) = Data.Builder()
        .putString("visitor_id", authHolder.user?.visitorId)
        .putString("inmate_id", inmateId)
        .putString("gallery_url", gifResult.uri)
        .putString("type", "GIF".lowercase())
        .build()

    fun buildVideoData(
        video: MediaSource.ImageUri,
        inmateId: String
    ) = Data.Builder()
        .putString("visitor_id", authHolder.user?.visitorId)
        .putString("inmate_id", inmateId)
        .putString("elapsed_time", video.length.toString())
        .putString("type", "VIDEO".lowercase())
        .putString("gallery_url", video.uri)
        .build()

    /**
     * Carries only the URL, with no visitor, inmate or type keys.
     */
    fun buildVideoUriData(
        video: MediaSource.SizedUri
    ) = Data.Builder()
        .putString("gallery_url", video.uri)
        .build()

    /**
     * Sets the same keys as buildVideoData but reads them from a SizedUri. The different order of
     * the puts does not change the resulting Data.
     */
    fun buildVideoWithDurationData(
        video: MediaSource.SizedUri,
        inmateId: String
    ) = Data.Builder()
        .putString("visitor_id", authHolder.user?.visitorId)
        .putString("inmate_id", inmateId)
        .putString("gallery_url", video.uri)
        .putString("elapsed_time", video.length.toString())
        .putString("type", "VIDEO".lowercase())
        .build()
}
