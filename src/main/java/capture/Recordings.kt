package capture

import java.io.File

/**
 * The files of one video message in the app's files folder: the message itself (what the camera
 * records, or what the blurred video and audio tracks are muxed into) and the two tracks the
 * blurred recording writes apart.
 */
class Recordings(filesDir: File) {
    val videoMessage = File(filesDir, "videoMessage.mp4")
    val videoFile = File(filesDir, "videoTrack.mkv")
    val audioFile = File(filesDir, "audioTrack.mka")

    /** The message file, emptied for a new camera recording. */
    fun newFile(): File = videoMessage.also { it.delete() }

    fun clear() {
        videoMessage.delete()
        videoFile.delete()
        audioFile.delete()
    }
}
