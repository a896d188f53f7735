/*
 * Builds a MediaTrackPair from audio and video paths under the app's external cache directory; no
 * files are written.
 */
package app.support

import android.content.Context
import media.MediaTrackPair

class TestFiles {
    companion object {}

    fun createTestFiles(context: Context): media.MediaTrackPair {
        val audioPath = "${context.externalCacheDir}/testAudio.3gp"
        val videoPath = "${context.externalCacheDir}/testVideo.mp4"

        return media.MediaTrackPair(audioPath, videoPath)
    }
}
