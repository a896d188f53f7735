/*
 * Builds a camera source that blurs or replaces the background, mapping each BlurSettings field
 * onto BlurOptions. It records local audio and video to Matroska files whenever a format is given.
 * The CameraPreview created at construction is both the camera behind the source and the view
 * handed out by getView. startPipeline calls the base initialize and returns this pipeline so
 * calls can be chained.
 */
package blur

import android.content.Context
import android.graphics.RectF
import android.view.View
import app.camera2.BlurOptions
import app.camera2.CameraBlurSource
import app.camera2.CameraPreview
import app.camera2.LogLevel
import app.matroska.FileAudioSink
import app.matroska.MatroskaVideoSink
import fm.lanvozo.AudioFormat
import fm.lanvozo.AudioSink
import fm.lanvozo.LayoutScale
import fm.lanvozo.VideoFormat
import fm.lanvozo.VideoSink
import fm.lanvozo.VideoSource
import timber.log.Timber
import java.util.Locale

open class LocalBlurPipeline(
    private val settings: BlurSettings,
    context: Context,
    aecContext: AecProcessorProvider
) : AbstractBlurPipeline(context, aecContext) {

    open val blurPreview = CameraPreview(context, LayoutScale.Contain)
    /**
     * Only logs the abort reason at warning level.
     */
    private val abortHandler = BlurOptions.Listener { reason ->
        Timber.w("Abort reason: $reason")
    }

    /**
     * Builds a fresh BlurOptions on every call, so later changes to settings apply only through a
     * new call. The padding RectF is left 0, top 40, right 0, bottom 20.
     */
    private fun createPreviewSettings() = BlurOptions().apply {
        logLevel = LogLevel.warn
        overlay = settings.backgroundBitmap
        mode = settings.blurMode
        radius = settings.blurIntensity
        tinted = settings.singleUserMode
        listener = abortHandler
        opacity = settings.minFaceSize
        quality = 25
        mirror = settings.boundToFace
        clipToBounds = true
        cornerRadius = 8f
        padding = RectF(0f, 40f, 0f, 20f)
    }

    override fun createVideoSource(): VideoSource {
        return CameraBlurSource(blurPreview, videoFormat).apply {
            setBlurOptions(createPreviewSettings())
        }
    }

    override fun getView(): View = blurPreview.view

    override fun createVideoRecorder(videoFormat: VideoFormat?): VideoSink? {
        if (videoFormat != null) {
            // With id "abc" and a format named "VP8", this yields "abc-local-video-vp8.mkv"; a
            // null format means no recorder is created.
            val filename = "$id-local-video-${videoFormat.name.lowercase(Locale.getDefault())}.mkv"
            return MatroskaVideoSink(filename)
        }
        return null
    }

    override fun createAudioRecorder(audioFormat: AudioFormat?): AudioSink? {
        if (audioFormat != null) {
            // Follows the same naming scheme as the video recorder, with "audio" in place of
            // "video".
            val filename = "$id-local-audio-${audioFormat.name.lowercase(Locale.getDefault())}.mkv"
            return FileAudioSink(filename)
        }
        return null
    }

    fun startPipeline() = apply {
        initialize()
    }

    interface Factory {
        fun create(backgroundSettings: BlurSettings): LocalBlurPipeline
    }

    private companion object
}
