package app.blur

import android.content.Context
import android.view.View
import app.camera2.Camera2Source
import app.camera2.CameraPreview
import lanvozo.AudioConfig
import lanvozo.AudioEncoder
import lanvozo.AudioFormat
import lanvozo.AudioSink
import lanvozo.AudioSource
import lanvozo.LayoutScale
import lanvozo.VideoConfig
import lanvozo.VideoEncoder
import lanvozo.VideoFormat
import lanvozo.VideoPipe
import lanvozo.VideoSink
import lanvozo.VideoSource
import lanvozo.ViewSink
import fm.lanvozo.openh264.Encoder
import fm.lanvozo.yuv.ImageConverter
import platform.AudioSourceImpl
import vp8.Vp8Encoder

internal class PreviewBlurSession(
    private val context: Context,
    aecContext: EchoCancelContext
) : BlurSessionBase(context, aecContext) {

    companion object

    /**
     * The preview used to render the preview session.
     * Created together with the video source.
     */
    private var blurProcessor: CameraPreview? = null

    /**
     * The default video format to be used for blur preview.
     */
    private fun createPreviewFormat() = VideoConfig(640, 480, 30.0)

    /**
     * Same body as in BlurSessionBase. The three encoder and converter overrides here duplicate
     * the base and must be kept in step with it.
     */
    override fun createH264Encoder(): VideoEncoder? =
        if (withH264) Encoder() else null

    override fun createImageConverter(outputFormat: VideoFormat): VideoPipe =
        ImageConverter(outputFormat)

    override fun createOpusEncoder(config: AudioConfig): AudioEncoder {
        return fm.lanvozo.opus.Encoder(config).apply {
            // Same Opus cap as BlurSessionBase.
            maxBitrate = 24
        }
    }

    /**
     * The preview never records video, and createAudioRecorder never records audio.
     */
    override fun createVideoRecorder(videoFormat: VideoFormat?): VideoSink? = null

    /**
     * Creates and returns a [VideoSource] along with the preview it renders to.
     *
     * @return A [VideoSource] to be used for capturing video frames.
     */
    override fun createVideoSource(): VideoSource {
        // A new processor replaces any earlier one on each call. getView returns null until this
        // has run at least once.
        blurProcessor = CameraPreview(context, LayoutScale.Cover)
        // blurProcessor is a var, so Kotlin will not smart-cast it. checkNotNull yields the value
        // assigned just above.
        return Camera2Source(checkNotNull(blurProcessor), createPreviewFormat())
    }

    /**
     * Returns null as we are not using a [ViewSink].
     *
     * @return null, indicating that no [ViewSink] is being used.
     */
    override fun createViewSink(): ViewSink<View>? = null

    /**
     * Creates and returns the VP8 [VideoEncoder].
     *
     * @return A [VideoEncoder] instance to be used for VP8 video encoding.
     */
    override fun createVp8Encoder(): VideoEncoder = Vp8Encoder()

    /**
     * Returns null as we are not using a VP9 video encoder.
     *
     * @return null, indicating that no VP9 video encoder is being used.
     */
    override fun createVp9Encoder(): VideoEncoder? = null

    /**
     * Returns the view that is used for the preview.
     * @return The view that is used for the preview.
     */
    override fun getView(): View? {
        // Null while createVideoSource has not yet run.
        return blurProcessor?.view
    }

    /**
     * Initializes the local media.
     *
     * @return The [PreviewBlurSession] instance.
     */
    fun prepare(): PreviewBlurSession {
        // Returns this so creating and initializing a preview can be chained.
        initialize()
        return this
    }

    /**
     * Returns null as audio frames are not recorded.
     *
     * @param audioFormat The [AudioFormat] to be used for recording audio frames.
     *
     * @return null
     */
    override fun createAudioRecorder(audioFormat: AudioFormat?): AudioSink? {
        // Audio is still captured through createAudioSource, only never written out.
        return null
    }

    /**
     * Creates an [AudioSource] instance to be used for capturing audio.
     *
     * @param config The audio configuration to be used for capturing audio.
     * @return An [AudioSource] instance.
     */
    override fun createAudioSource(config: AudioConfig): AudioSource {
        return AudioSourceImpl(context, config)
    }
}
