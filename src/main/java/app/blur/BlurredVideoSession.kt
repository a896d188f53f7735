package app.blur

import android.content.Context
import android.graphics.RectF
import android.view.View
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
    private val blurRenderer: X3.d_2 = X3.d_2(context, LayoutScale.Contain)

    /**
     * Logs the reason whenever the blur processing aborts.
     */
    private val abortListener = X3.g_2.a_2 { reason ->
        Timber.q("Abort reason: $reason")
    }

    /**
     * Builds a new blur configuration from the current settings.
     */
    private fun blurConfig() = X3.g_2().apply {
        e = X3.e_2.warn
        d = settings.backgroundBitmap
        b = settings.blurMode
        c = settings.blurIntensity
        f = settings.singleUserMode

        // Attached to every config, so each abort is logged with its reason.
        i = abortListener

        g = settings.minFaceSize

        h = 25

        j = settings.boundToFace
        k = true

        l = 8f

        m = RectF(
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
            ve.u_2("$id-local-video-${it.name.lowercase(Locale.getDefault())}.mkv")
        }

    override fun createVideoSource(): VideoSource =
        X3.c_2(getRenderer(), defaultFormat).apply {
            // Each video source gets a fresh config built from settings, which never change for
            // this session.
            x0(blurConfig())
        }

    /**
     * Open so a subclass can swap the renderer. createVideoSource and getView both read it through
     * this method, so one override changes both.
     */
    open fun getRenderer(): X3.d_2 = blurRenderer

    override fun getView(): View {
        return getRenderer().b()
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
            ve.c_2("$id-local-audio-${it.name.lowercase(Locale.getDefault())}.mkv")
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
