/*
 * Records the microphone into filePath with MediaRecorder so that its peak amplitude can be
 * sampled. start builds, prepares and starts a recorder, stop releases it, and the recording flag
 * makes repeated calls to either one do nothing. getNormalizedAmplitude divides the peak reported
 * since the previous read by a fixed constant, and returns 0 while nothing is recording.
 */
package app.ui

import android.content.Context
import android.media.MediaRecorder
import android.os.Build

import timber.log.Timber

/**
 * Used to measure and return the normalized audio level
 * of the user's microphone.
 */
class AudioLevelRecorder(
    private val context: Context,
    private val filePath: String
) {
    private var recording: Boolean = false

    private var recorder: MediaRecorder? = null

    private fun createRecorder() : MediaRecorder {
        val mediaRecorder = when {
            // From API 31 the recorder is created with the context-taking constructor, because the
            // no-argument one is deprecated there.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.S -> MediaRecorder(context)
            else -> MediaRecorder()
        }

        // MediaRecorder requires this order: audio source, then output format, then encoder, then
        // output file.
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC)
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP)
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB)
        mediaRecorder.setOutputFile(filePath)

        return mediaRecorder
    }

    private fun readMaxAmplitude(): Int {
        return try {
            // With no recorder this gives 0. A recorder in the wrong state throws
            // IllegalStateException, which is logged and also turned into 0.
            recorder?.maxAmplitude ?: 0
        }
        catch (exception: IllegalStateException) {
            Timber.d("Microphone volume error: ${exception.cause}")
            0
        }
    }

    fun getNormalizedAmplitude(): Float {
        return readMaxAmplitude() / 11390f
    }

    fun start() {
        if (recording)
            return

        val mediaRecorder = createRecorder()

        // If prepare or start fails, the half-built recorder is released and the exception
        // rethrown. recording stays false, so start can be called again.
        try {
            mediaRecorder.prepare()
            mediaRecorder.start()
        } catch (exception: Exception) {
            mediaRecorder.release()
            throw exception
        }

        recorder = mediaRecorder
        recording = true
    }

    fun stop() {
        if (!recording)
            return

        recorder?.release()
        recorder = null

        recording = false
    }

    companion object {}
}
