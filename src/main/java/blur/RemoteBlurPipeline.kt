/*
 * Builds the receive side for a remote participant. Opus audio is decoded and played through an
 * AudioFilterImpl sink, and VP8 and VP9 video are decoded and shown in a RemoteViewSinkImpl.
 * Nothing is recorded and H.264 is not decoded.
 */
package blur

import android.content.Context
import android.view.View
import fm.lanvozo.AudioConfig
import fm.lanvozo.AudioDecoder
import fm.lanvozo.AudioFormat
import fm.lanvozo.AudioSink
import fm.lanvozo.RtcRemoteMedia
import fm.lanvozo.VideoDecoder
import fm.lanvozo.VideoFormat
import fm.lanvozo.VideoPipe
import fm.lanvozo.VideoSink
import fm.lanvozo.ViewSink
import fm.lanvozo.opus.Decoder
import fm.lanvozo.yuv.ImageConverter
import platform.AudioFilterImpl
import platform.RemoteViewSinkImpl
import vp8.Vp8Decoder
import vp9.Vp9Decoder

class RemoteBlurPipeline(private val context: Context, aecContext: AecProcessorProvider) :
    RtcRemoteMedia<View>(false, false, aecContext) {

    /**
     * Unlike the local pipelines, initialization runs inside the constructor. The context is
     * already assigned because constructor properties are set before init blocks run.
     */
    init {
        initialize()
    }

    override fun createAudioSink(config: AudioConfig?): AudioSink {
        return AudioFilterImpl(config)
    }

    override fun createOpusDecoder(config: AudioConfig?): AudioDecoder = Decoder(config)

    override fun createImageConverter(outputFormat: VideoFormat?): VideoPipe =
        ImageConverter(outputFormat)

    /**
     * RemoteViewSinkImpl is cast without a runtime check of its type argument.
     */
    @Suppress("UNCHECKED_CAST")
    override fun createViewSink(): ViewSink<View> =
        RemoteViewSinkImpl(context) as ViewSink<View>

    override fun createAudioRecorder(audioFormat: AudioFormat?): AudioSink? = null

    override fun createVideoRecorder(videoFormat: VideoFormat?): VideoSink? = null

    override fun createVp8Decoder(): VideoDecoder = Vp8Decoder()

    override fun createVp9Decoder(): VideoDecoder = Vp9Decoder()

    override fun createH264Decoder(): VideoDecoder? = null
}
