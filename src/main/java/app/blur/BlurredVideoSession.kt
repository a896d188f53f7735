package app.blur

import android.content.Context
import android.graphics.RectF
import android.view.View
import app.camera2.BlurOptions
import app.camera2.CameraBlurSource
import app.camera2.CameraPreview
import app.camera2.LogLevel
import app.matroska.FileAudioSink
import app.matroska.MatroskaVideoSink
import lanvozo.AudioFormat
import lanvozo.AudioSink
import lanvozo.LayoutScale
import lanvozo.VideoFormat
import lanvozo.VideoSink
import lanvozo.VideoSource
import timber.log.Timber
import java.util.Locale

/**
 * BlurredVideoSession is a class that represents a local video session
 * that can be blurred or have a background applied.
 *
 * @param settings The settings for the blur session.
 */
internal open class BlurredVideoSession(
    private val settings: BlurSettings,
    context: Context,
    aecContext: EchoCancelContext
) : BlurSessionBase(context, aecContext) {

    private companion object

    /**
     * The renderer used to render the blurred video.
     */
    private val blurRenderer: CameraPreview = CameraPreview(context, LayoutScale.Contain)

    /**
     * Logs the reason whenever the blur processing aborts.
     */
    private val abortListener = BlurOptions.Listener { reason ->
        Timber.q("Abort reason: $reason")
    }

    /**
     * Builds a new blur configuration from the current settings.
     */
    private fun blurConfig() = BlurOptions().apply {
        logLevel = LogLevel.warn
        overlay = settings.backgroundBitmap
        mode = settings.blurMode
        radius = settings.blurIntensity
        tinted = settings.singleUserMode

        // Attached to every config, so each abort is logged with its reason.
        listener = abortListener

        opacity = settings.minFaceSize

        quality = 25

        mirror = settings.boundToFace
        clipToBounds = true

        cornerRadius = 8f

        padding = RectF(
            0f,
            40f,
            0f,
            20f
        )
    }

    /**
     * Creates a video recording sink instance to be used for recording video frames.
     *
     * @param videoFormat The video format to be used for recording video frames.
     * @return A sink writing to an .mkv file, or null when no format is given.
     */
    override fun createVideoRecorder(videoFormat: VideoFormat?): VideoSink? =
        videoFormat?.let {
            // The file name joins the media id and the format name, lowercased with the default
            // locale. Case mapping then follows the device locale, so the name can differ between
            // locales.
            MatroskaVideoSink("$id-local-video-${it.name.lowercase(Locale.getDefault())}.mkv")
        }

    override fun createVideoSource(): VideoSource =
        CameraBlurSource(getRenderer(), defaultFormat).apply {
            // Each video source gets a fresh config built from settings, which never change for
            // this session.
            setBlurOptions(blurConfig())
        }

    /**
     * Open so a subclass can swap the renderer. createVideoSource and getView both read it through
     * this method, so one override changes both.
     */
    open fun getRenderer(): CameraPreview = blurRenderer

    override fun getView(): View {
        return getRenderer().view
    }

    /**
     * Creates an audio recording sink instance to be used for recording audio frames.
     *
     * @param audioFormat The audio format to be used for recording audio frames.
     * @return A sink writing to an .mkv file, or null when no format is given.
     */
    override fun createAudioRecorder(audioFormat: AudioFormat?): AudioSink? {
        return audioFormat?.let {
            // Same naming rule as the video recorder, with "audio" in place of "video".
            FileAudioSink("$id-local-audio-${it.name.lowercase(Locale.getDefault())}.mkv")
        }
    }

    /**
     * Initializes the local media.
     *
     * @return A BlurredVideoSession instance.
     */
    fun prepare(): BlurredVideoSession {
        // Returns this so creating and initializing a session can be chained.
        initialize()
        return this
    }

    /**
     * Factory interface for creating instances of BlurredVideoSession.
     */
    interface Factory {
        /**
         * Settings are fixed for a session's life. A different background or blur mode needs a new
         * session.
         */
        fun create(backgroundSettings: BlurSettings) : BlurredVideoSession
    }
}
