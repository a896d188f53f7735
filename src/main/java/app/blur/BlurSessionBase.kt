package app.blur

import android.content.Context
import android.view.View
import lanvozo.AudioConfig
import lanvozo.AudioEncoder
import lanvozo.AudioSource
import lanvozo.RtcLocalMedia
import lanvozo.VideoConfig
import lanvozo.VideoEncoder
import lanvozo.VideoFormat
import lanvozo.VideoPipe
import lanvozo.ViewSink
import fm.lanvozo.openh264.Encoder
import fm.lanvozo.yuv.ImageConverter
import platform.AudioSourceImpl
import vp8.Vp8Encoder
import vp9.Vp9Encoder

/**
 * Base class for a blur session that extends the RtcLocalMedia class.
 *
 * @param context The context of the application.
 * @param aecContext The EchoCancelContext instance to be used.
 * @param disableAudio Optional parameter to disable audio capture.
 * @param disableVideo Optional parameter to disable video capture.
 * @param withH264 Optional parameter to use H264 video encoding.
 */
internal abstract class BlurSessionBase(
    private val context: Context,
    aecContext: EchoCancelContext,
    disableAudio: Boolean = false,
    disableVideo: Boolean = false,
    protected val withH264: Boolean = false
) : RtcLocalMedia<View>(
    disableAudio,
    disableVideo,
    aecContext
) {

    /**
     * The default video format to be used for video capture and encoding.
     */
    protected val defaultFormat = VideoConfig(640, 480, 30.0)

    /**
     * Creates the H264 video encoder.
     *
     * @return An instance of VideoEncoder, or null if H264 is disabled.
     */
    override fun createH264Encoder(): VideoEncoder? =
        if (withH264) Encoder() else null

    /**
     * PreviewBlurSession overrides this, createH264Encoder and createOpusEncoder with identical
     * bodies, so edits here do not reach it.
     */
    override fun createImageConverter(outputFormat: VideoFormat): VideoPipe =
        ImageConverter(outputFormat)

    /**
     * Creates an audio encoder instance to be used for audio encoding.
     *
     * @return An instance of AudioEncoder.
     */
    override fun createOpusEncoder(config: AudioConfig): AudioEncoder {
        // Written fully qualified because Encoder is already imported as the OpenH264 class. A new
        // encoder is built for each config requested.
        return fm.lanvozo.opus.Encoder(config).apply {
            // The Opus cap of 24 is repeated in PreviewBlurSession. Change both together.
            maxBitrate = 24
        }
    }

    /**
     * Creates a view sink instance.
     *
     * @return null
     */
    override fun createViewSink(): ViewSink<View>? = null

    /**
     * Creates the VP8 video encoder.
     *
     * @return An instance of VideoEncoder.
     */
    override fun createVp8Encoder(): VideoEncoder = Vp8Encoder()

    /**
     * Creates the VP9 video encoder.
     *
     * @return An instance of VideoEncoder.
     */
    override fun createVp9Encoder(): VideoEncoder = Vp9Encoder()

    /**
     * Creates an audio source instance to be used for capturing audio.
     *
     * @param config The audio configuration to be used for capturing audio.
     * @return An instance of AudioSource.
     */
    override fun createAudioSource(config: AudioConfig): AudioSource =
        AudioSourceImpl(context, config)
}
