/*
 * Gives fixed audio and video test file paths inside a media-test folder in the app cache,
 * creating that folder on each access when it is missing.
 */
package app.mediatest

import android.content.Context
import coroutines.dispatchers.Dispatchers
import java.io.File

internal class TestMediaFiles(
    private val context: Context,
    private val dispatchers: Dispatchers,
) {
    private val mediaDir: File
        get() = File(context.cacheDir, "media-test").apply {
            if (!exists()) mkdirs()
        }

    val audioFile: File
        get() = File(mediaDir, "testAudio.3gp")

    val videoFile: File
        get() = File(mediaDir, "testVideo.mp4")

    companion object
}
