/*
 * Maps a directory to four fixed recording files directly under it, so the same directory always
 * yields the same paths.
 */
package capture.view

import java.io.File

object RecordingFileFactory {

    fun createRecordingFiles(filesDir: File): RecordingFiles {
        return RecordingFiles(
                video = File(filesDir, "videoMessage.mp4"),
                audio = File(filesDir, "audioTrack.mka"),
                videoTrack = File(filesDir, "videoTrack.mkv"),
                picture = File(filesDir, "picture.jpg")
        )
    }
}
