package app.blur

import android.content.Context
import android.view.View
import lanvozo.AudioConfig
import lanvozo.AudioDecoder
import lanvozo.AudioFormat
import lanvozo.AudioSink
import lanvozo.RtcRemoteMedia
import lanvozo.VideoDecoder
import lanvozo.VideoFormat
import lanvozo.VideoPipe
import lanvozo.VideoSink
import lanvozo.ViewSink
import fm.lanvozo.opus.Decoder
import fm.lanvozo.yuv.ImageConverter
import platform.AudioFilterImpl
import platform.RemoteViewSinkImpl
import vp8.Vp8Decoder
import vp9.Vp9Decoder

/**
 * PreviewSession is a class that represents a [RtcRemoteMedia] instance used for displaying the preview view.
 *
 * @param context The context of the application.
 * @param aecContext The EchoCancelContext instance to be used for audio.
 */
internal class PreviewSession(
    private val context: Context,
    aecContext: EchoCancelContext,
) : RtcRemoteMedia<View>(
    false,
    false,
    aecContext
) {

    /**
     * Initializes the [PreviewSession] instance.
     */
    init {
        // Runs in init, after context has been assigned from the constructor, so any create*
        // callback using context sees it set. No separate prepare() call exists or is needed.
        initialize()
    }

    /*
     * Creates an audio decoder instance to be used for audio playback.
     *
     * @param config The audio configuration to be used for audio playback.
     * @return An instance of AudioDecoder.
     */
    override fun createOpusDecoder(config: AudioConfig): AudioDecoder {
        // A new Opus decoder is built for each config requested.
        return Decoder(config)
    }

    /**
     * Creates a video recording sink instance.
     *
     * @param videoFormat The video format to be used for recording video frames.
     * @return null, as video is not recorded.
     */
    override fun createVideoRecorder(videoFormat: VideoFormat): VideoSink? = null

    /**
     * Creates a view sink instance to be used for rendering video frames.
     *
     * @return An instance of ViewSink.
     */
    override fun createViewSink(): ViewSink<View> {
        // Unchecked cast. Generics are erased, so at runtime only the raw ViewSink type is
        // verified, and a wrong element type would surface later.
        return RemoteViewSinkImpl(context) as ViewSink<View>
    }

    /**
     * Creates and returns the VP8 [VideoDecoder].
     *
     * @return A [VideoDecoder] instance to be used for VP8 video decoding.
     */
    override fun createVp8Decoder(): VideoDecoder {
        // Only VP8 and VP9 can be decoded, because createH264Decoder returns null.
        return Vp8Decoder()
    }

    /**
     * Creates and returns the VP9 [VideoDecoder].
     *
     * @return A [VideoDecoder] instance to be used for VP9 video decoding.
     */
    override fun createVp9Decoder(): VideoDecoder {
        return Vp9Decoder()
    }

    /**
     * Creates an audio recording sink instance.
     *
     * @param audioFormat The audio format to be used for recording audio frames.
     * @return null, as audio is not recorded.
     */
    override fun createAudioRecorder(audioFormat: AudioFormat): AudioSink? {
        // Nothing is recorded here, neither audio nor video.
        return null
    }

    /**
     * Creates an audio sink instance to be used for audio playback.
     *
     * @param config The audio configuration to be used for audio playback.
     * @return An instance of AudioSink.
     */
    override fun createAudioSink(config: AudioConfig): AudioSink {
        // Playback uses AudioFilterImpl, the same type EchoCancelContext builds for its output mixer
        // sink.
        return AudioFilterImpl(config)
    }

    /**
     * Returns null as we are not using an H264 video decoder.
     *
     * @return null, indicating that no H264 video decoder is being used.
     */
    override fun createH264Decoder(): VideoDecoder? = null

    /**
     * Creates an image converter instance to be used for converting video frames between formats.
     *
     * @param outputFormat The video format to convert to.
     * @return An instance of ImageConverter.
     */
    override fun createImageConverter(outputFormat: VideoFormat): VideoPipe {
        return ImageConverter(outputFormat)
    }
}
