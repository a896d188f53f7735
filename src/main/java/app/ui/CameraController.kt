/*
 * Shows the front camera and records video with audio to a file, using CameraX bound to a
 * lifecycle owner. startPreview must come first: it gets the camera provider asynchronously, and
 * on the main thread bindCamera sets videoCapture. Until then startRecording does nothing.
 * Recording events arrive on a single-thread executor, and RecordingListener posts the final
 * outcome to the main thread as onConfirm or onDismiss. stopRecording clears the active recording
 * and the flag, and shutdown ends the executor.
 */
package app.ui

import android.content.Context
import android.os.Handler
import android.os.Looper

import android.annotation.SuppressLint
import androidx.camera.core.CameraSelector
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.video.FileOutputOptions
import androidx.camera.video.Recorder
import androidx.camera.video.Recording
import androidx.camera.video.VideoCapture
import androidx.camera.video.VideoRecordEvent
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.core.util.Consumer
import androidx.lifecycle.LifecycleOwner

import java.io.File
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

import timber.log.Timber

class CameraController(
    private val context: Context,
    private val lifecycleOwner: LifecycleOwner
) {

    private var videoCapture: VideoCapture<Recorder>? = null

    private var activeRecording: Recording? = null

    /**
     * This is passed as the target rotation to both use cases. Nothing shown changes it from 0.
     */
    private var lensFacing: Int = 0

    private val executor: ExecutorService = Executors.newSingleThreadExecutor()

    private var recording: Boolean = false

    fun shutdown() {
        executor.shutdown()
    }

    fun startPreview(previewView: PreviewView) {
        val cameraProviderFuture = ProcessCameraProvider.getInstance(context)

        // The listener runs on the main executor after the future completes, so get() returns at
        // once.
        cameraProviderFuture.addListener({ bindCamera(cameraProviderFuture.get(), this, previewView) },
            ContextCompat.getMainExecutor(context))
    }

    private fun bindCamera(
        cameraProvider: ProcessCameraProvider,
        controller: CameraController,
        previewView: PreviewView
    ) {
        val cameraSelector = CameraSelector.DEFAULT_FRONT_CAMERA

        val preview = Preview.Builder()
            .setTargetRotation(controller.lensFacing)
            .build()

        controller.videoCapture = VideoCapture.Builder(Recorder.Builder().build())
            .setTargetRotation(controller.lensFacing)
            .build()

        // Unbinding everything first lets a repeated startPreview bind again without use-case
        // conflicts.
        cameraProvider.unbindAll()

        try {
            cameraProvider.bindToLifecycle(
                lifecycleOwner,
                cameraSelector,
                preview,
                controller.videoCapture
            )

            preview.setSurfaceProvider(previewView.surfaceProvider)
        } catch (exception: Exception) {
            // Clearing videoCapture on failure makes later startRecording calls return early.
            controller.videoCapture = null
            Timber.e(exception, "Camera binding failed")
        }
    }

    /**
     * The caller must hold the audio-record permission, because the recording enables audio.
     */
    @SuppressLint("MissingPermission")
    fun startRecording(filePath: String, callback: ActionCallback) {
        // Ignores a second start while the flag is set, and a start while no capture is bound.
        if (recording || videoCapture == null)
            return

        val outputFileOptions = FileOutputOptions.Builder(File(filePath))
            .build()

        activeRecording = videoCapture?.output
            ?.prepareRecording(context, outputFileOptions)
            ?.withAudioEnabled()
            ?.start(executor, RecordingListener(callback))

        recording = true
    }

    fun stopRecording() {
        // Stopping leads CameraX to send a Finalize event later, and that event reaches the
        // callback through RecordingListener.
        activeRecording?.stop()
        activeRecording = null
        recording = false
    }

    class RecordingListener(private val callback: ActionCallback) :
        Consumer<VideoRecordEvent> {
        override fun accept(event: VideoRecordEvent) {
            // Only the end of the recording counts: saved, or failed with an error.
            if (event !is VideoRecordEvent.Finalize) return
            if (event.hasError()) {
                Handler(Looper.getMainLooper()).post { callback.onDismiss() }
            } else {
                Handler(Looper.getMainLooper()).post { callback.onConfirm() }
            }
        }
    }
}
