/*
 * A sealed set of media kinds, each with a URI and a MIME type. Images and GIFs default their MIME
 * type, and videos also carry a duration.
 */
package com.tallafen.visitor.model

import android.net.Uri

sealed class Media(
    val uri: Uri,
    val mimeType: String
) {

    class VideoMedia(
        uri: Uri,
        mimeType: String,
        val duration: Long
    ) : Media(uri, mimeType)

    class ImageMedia(
        uri: Uri,
        mimeType: String = "image/*"
    ) : Media(uri, mimeType)

    class GifMedia(
        uri: Uri,
        mimeType: String = "image/gif"
    ) : Media(uri, mimeType)
}
