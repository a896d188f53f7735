/*
 * Holds an audio and a video identifier as immutable strings.
 */
package media

class MediaTrackPair (
    val audio: String,
    val video: String
)
