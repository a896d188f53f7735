/*
 * Media held as a URI. The image, video and sized kinds also carry an integer length.
 */
package app.chat

sealed class MediaSource(val uri:String) {
 class ImageUri(uri: String, val length: Int): MediaSource(uri)
 class VideoUri(uri:String, val length: Int): MediaSource(uri)
 class ContentUri(uri:String): MediaSource(uri)
 class PlainUri(uri:String): MediaSource(uri)
 class SizedUri(uri:String, val length: Int): MediaSource(uri)
}
