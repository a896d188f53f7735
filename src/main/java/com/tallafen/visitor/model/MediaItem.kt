/*
 * Sealed media types that pair a Uri with a MIME type. Images and GIFs default their type, and
 * video also carries a duration.
 */
package com.tallafen.visitor.model

import android.net.Uri

sealed class MediaItem(
  val uri: Uri,
  val mimeType: String,
) {
  
  class ImageMedia(
    uri: Uri,
    mimeType: String = "image/*",
  ) : MediaItem(uri, mimeType)
  
  class GifMedia(
    uri: Uri,
    mimeType: String = "image/gif",
  ) : MediaItem(uri, mimeType)
  
  class VideoMedia(
    uri: Uri,
    mimeType: String,
    val duration: Long,
  ) : MediaItem(uri, mimeType)
}
