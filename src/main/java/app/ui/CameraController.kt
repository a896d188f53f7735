package app.ui

import android.content.Context
import android.os.Handler
import android.os.Looper

import androidx.camera.core.l2_2
import androidx.camera.core.u_2
import androidx.camera.core.x3_2
import androidx.camera.lifecycle.e_2
import androidx.camera.view.PreviewView
import androidx.lifecycle.q_2

import java.io.File
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

import timber.log.Timber

/**
 * Binds preview and video capture to lifecycleOwner. Recording results arrive on a single
 * background executor and are posted to the main thread.
 */
class CameraController(
    private val context: Context,
    private val lifecycleOwner: q_2
) {

    private var videoCapture: x3_2? = null

    private var lensFacing: Int = 0

    private val executor: ExecutorService = Executors.newSingleThreadExecutor()

    private var recording: Boolean = false

    /**
     * The executor is never recreated, so call this only once no further recording will start.
     */
    fun shutdown() {
        executor.shutdown()
    }

    fun startPreview(previewView: PreviewView) {
        val cameraProviderFuture = e_2.f(context)

        cameraProviderFuture.e({ bindCamera(cameraProviderFuture.get(), this, previewView) },
            androidx.core.content.a_2.h(context))
    }

    private fun bindCamera(
        cameraProvider: e_2,
        controller: CameraController,
        previewView: PreviewView
    ) {
        val cameraSelector = u_2.b

        val preview = l2_2.b_2()
            .g(controller.lensFacing)
            .c()

        controller.videoCapture = x3_2.d_2()
            .n(controller.lensFacing)
            .c()

        cameraProvider.m()

        try {
            cameraProvider.e(
                lifecycleOwner,
                cameraSelector,
                preview,
                controller.videoCapture
            )

            preview.X(previewView.surfaceProvider)
        } catch (exception: Exception) {
            Timber.d("Camera binding failed: $exception")
        }
    }

    fun startRecording(filePath: String, callback: ActionCallback) {
        // Ignores a second start while the flag is set. The flag is set even when videoCapture is
        // null.
        if (recording)
            return

        val outputFileOptions = x3_2.h_2
            .a_2(File(filePath))
            .a()

        videoCapture?.o0(outputFileOptions, executor, RecordingListener(callback))

        recording = true
    }

    fun stopRecording() {
        videoCapture?.p0()
        // Clears the flag unconditionally, even if no recording was started.
        recording = false
    }

    /**
     * Both outcomes are posted to the main looper, so callbacks may touch views.
     */
    class RecordingListener(private val callback: ActionCallback) :
        x3_2.g_2 {
        override fun b(outputFileResults: x3_2.i_2) {
            Handler(Looper.getMainLooper()).post { callback.onSuccess() }
        }

        override fun a(errorCode: Int, message: String, cause: Throwable?) {
            Handler(Looper.getMainLooper()).post { callback.onFailure() }
        }
    }
}
