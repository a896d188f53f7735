/*
 * Supplies the local-media setup shared by the blur pipelines by overriding RtcLocalMedia factory
 * hooks. It provides a platform microphone source, an Opus encoder with a capped bitrate, a YUV
 * image converter, and VP8, VP9 and optional H.264 encoders. Subclasses add the video source and
 * the view, and the stored context is used to build the audio source.
 */
package blur

import android.content.Context
import android.view.View
import fm.lanvozo.AudioConfig
import fm.lanvozo.AudioEncoder
import fm.lanvozo.AudioSource
import fm.lanvozo.RtcLocalMedia
import fm.lanvozo.VideoConfig
import fm.lanvozo.VideoEncoder
import fm.lanvozo.VideoFormat
import fm.lanvozo.VideoPipe
import fm.lanvozo.ViewSink
import fm.lanvozo.opus.Encoder
import fm.lanvozo.yuv.ImageConverter
import platform.AudioSourceImpl
import vp8.Vp8Encoder
import vp9.Vp9Encoder

abstract class AbstractBlurPipeline(
    private val context: Context,
    aecContext: AecProcessorProvider,
    disableAudio: Boolean = false,
    disableVideo: Boolean = false,
    protected val withH264: Boolean = false
) : RtcLocalMedia<View>(disableAudio, disableVideo, aecContext) {

    /**
     * Fixed capture format of 640x480 at 30 fps, which LocalBlurPipeline passes to its camera
     * source.
     */
    protected val videoFormat: VideoConfig = VideoConfig(640, 480, 30.0)

    /**
     * No view sink is built here; the on-screen view comes from each subclass's getView.
     */
    override fun createViewSink(): ViewSink<View>? {
        return null
    }

    override fun createAudioSource(config: AudioConfig?): AudioSource = AudioSourceImpl(
        context,
        config
    )

    override fun createOpusEncoder(config: AudioConfig?): AudioEncoder {
        val audioEncoder = Encoder(config)
        audioEncoder.maxBitrate = 24
        return audioEncoder
    }

    override fun createImageConverter(outputFormat: VideoFormat?): VideoPipe {
        return ImageConverter(outputFormat)
    }

    /**
     * VP8 Encoder
     */
    override fun createVp8Encoder(): VideoEncoder = Vp8Encoder()

    /**
     * VP9 Encoder
     */
    override fun createVp9Encoder(): VideoEncoder? = Vp9Encoder()

    /**
     * H.264 Encoder, only when enabled
     */
    override fun createH264Encoder(): VideoEncoder? {
        // withH264 defaults to false, so H.264 is offered only when a caller passes true.
        return if (withH264) {
            fm.lanvozo.openh264.Encoder()
        } else null
    }
}
