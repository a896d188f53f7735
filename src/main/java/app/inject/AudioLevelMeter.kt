/*
 * Measures microphone loudness by running a MediaRecorder that writes AMR audio to the given file
 * and polling its peak amplitude. start builds and starts a recorder, getAmplitude scales its
 * latest peak, and stop releases it; start and stop both ignore repeated calls.
 */
package app.inject

import android.content.Context
import android.media.MediaRecorder
import android.os.Build
import timber.log.Timber
import java.io.File

class AudioLevelMeter(private val context: Context, private val outputFile: File) {

    private var recorder: MediaRecorder? = null
    private var isRecording: Boolean = false

    /**
     * Divides the peak by SAMPLE_LIMIT, so a peak of 5695 gives about 0.5; 0 comes back when no
     * recorder is running.
     */
    fun getAmplitude(): Float {
        return readMaxAmplitude() / SAMPLE_LIMIT
    }

    fun start() {
        if (isRecording) return
        val localRecorder = createRecorder()
        try {
            localRecorder.prepare()
            localRecorder.start()
        } catch (exception: Exception) {
            localRecorder.release()
            throw exception
        }
        recorder = localRecorder
        isRecording = true
    }

    fun stop() {
        if (!isRecording) return
        recorder?.release()
        recorder = null
        isRecording = false
    }

    private fun readMaxAmplitude(): Int {
        return try {
            recorder?.maxAmplitude ?: 0
        } catch (exception: IllegalStateException) {
            Timber.d("Microphone volume error: ${exception.cause}")
            0
        }
    }

    private fun createRecorder(): MediaRecorder {
        val newRecorder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            MediaRecorder(context)
        } else {
            MediaRecorder()
        }
        newRecorder.setAudioSource(MediaRecorder.AudioSource.MIC)
        newRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP)
        newRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB)
        newRecorder.setOutputFile(outputFile.getPath())
        return newRecorder
    }

    companion object {
        const val SAMPLE_LIMIT: Float = 11390.0f
    }
}
