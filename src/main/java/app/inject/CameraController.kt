/*
 * Drives the front camera through CameraX to show a preview and record video to a file.
 * startPreview waits for the camera provider on the main thread, then binds a preview and a
 * VideoCapture use case to the lifecycle owner; startRecording does nothing until that binding has
 * set videoCapture. Save results arrive on a single background executor and are reposted to the
 * main thread as RecordCallback calls.
 */
package app.inject

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.camera.core.CameraSelector
import androidx.camera.core.Preview
import androidx.camera.core.VideoCapture
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import com.google.common.util.concurrent.ListenableFuture
import timber.log.Timber
import java.io.File
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class CameraController(private val context: Context, private val lifecycleOwner: LifecycleOwner) {

    private var rotation: Int = 0
    private var videoCapture: VideoCapture? = null
    private var isRecording: Boolean = false
    private val executor: ExecutorService = Executors.newSingleThreadExecutor()

    fun shutdown() {
        executor.shutdown()
    }

    fun startPreview(previewView: PreviewView) {
        val future = ProcessCameraProvider.getInstance(context)
        future.addListener({ bindPreview(future, this, previewView) }, ContextCompat.getMainExecutor(context))
    }

    fun startRecording(file: File, callback: RecordCallback) {
        // Ignores the call while a recording runs or when no use case is bound yet.
        if (isRecording || videoCapture == null) return
        val options = VideoCapture.OutputFileOptions.Builder(file).build()
        videoCapture?.startRecording(options, executor, adapter(callback))
        isRecording = true
    }

    fun stopRecording() {
        videoCapture?.stopRecording()
        // The flag clears at once, before the save callback reports success or error.
        isRecording = false
    }

    private fun adapter(callback: RecordCallback): VideoCapture.OnVideoSavedCallback {
        return object : VideoCapture.OnVideoSavedCallback {
            override fun onVideoSaved(results: VideoCapture.OutputFileResults) {
                // Both outcomes are posted to the main looper, so RecordCallback always runs on
                // the main thread.
                Handler(Looper.getMainLooper()).post { callback.onSaved() }
            }

            override fun onError(code: Int, message: String, cause: Throwable?) {
                Handler(Looper.getMainLooper()).post { callback.onError() }
            }
        }
    }

    companion object {
        private fun bindPreview(
            future: ListenableFuture<ProcessCameraProvider>,
            controller: CameraController,
            previewView: PreviewView
        ) {
            val provider = future.get()
            val selector = CameraSelector.DEFAULT_FRONT_CAMERA
            val preview = Preview.Builder().setTargetRotation(controller.rotation).build()
            controller.videoCapture = VideoCapture.Builder().setTargetRotation(controller.rotation).build()

            // Unbinds earlier use cases first, so a second startPreview replaces the old binding.
            provider.unbindAll()
            try {
                provider.bindToLifecycle(controller.lifecycleOwner, selector, preview, controller.videoCapture)
                preview.setSurfaceProvider(previewView.surfaceProvider)
            } catch (exception: Exception) {
                // A failed bind leaves videoCapture null, which keeps startRecording a no-op.
                controller.videoCapture = null
                Timber.e(exception, "Camera binding failed")
            }
        }
    }
}
