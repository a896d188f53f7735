/*
 * Sets up a plain camera preview with audio and no blur. The camera is wrapped in a VideoCapture
 * source at 640x480 and 30 fps, video is encoded with VP8 and optionally H.264, and no recorder or
 * view sink is created. The preview object exists only after createVideoSource has run, so getView
 * returns null before that. startPipeline runs initialize and returns this instance.
 */
package blur

import android.content.Context
import android.view.View
import fm.lanvozo.AudioConfig
import fm.lanvozo.AudioEncoder
import fm.lanvozo.AudioFormat
import fm.lanvozo.AudioSink
import fm.lanvozo.AudioSource
import fm.lanvozo.LayoutScale
import fm.lanvozo.VideoConfig
import fm.lanvozo.VideoEncoder
import fm.lanvozo.VideoFormat
import fm.lanvozo.VideoPipe
import fm.lanvozo.VideoSink
import fm.lanvozo.VideoSource
import fm.lanvozo.ViewSink
import app.camera2.CameraPreview
import fm.lanvozo.opus.Encoder
import fm.lanvozo.yuv.ImageConverter
import platform.AudioSourceImpl
import platform.VideoCapture
import vp8.Vp8Encoder

class PreviewBlurPipeline(
    private val context: Context,
    aecContext: AecProcessorProvider
) : AbstractBlurPipeline(context, aecContext) {

    private fun createVideoFormat(): VideoConfig = VideoConfig(640, 480, 30.0)

    /**
     * Set by createVideoSource; each further call replaces it with a new CameraPreview.
     */
    private var preview: CameraPreview? = null

    override fun createVideoSource(): VideoSource {
        preview = CameraPreview(context,
            LayoutScale.Cover)
        // checkNotNull cannot throw here because preview was assigned on the line above.
        return VideoCapture(checkNotNull(preview).preview, createVideoFormat())
    }

    override fun getView(): View? {
        return preview?.view
    }

    override fun createViewSink(): ViewSink<View>? {
        return null
    }

    override fun createImageConverter(outputFormat: VideoFormat?): VideoPipe =
        ImageConverter(outputFormat)

    override fun createAudioRecorder(audioFormat: AudioFormat?): AudioSink? = null

    override fun createVideoRecorder(videoFormat: VideoFormat?): VideoSink? = null

    override fun createOpusEncoder(config: AudioConfig?): AudioEncoder {
        return Encoder(config).apply {
            maxBitrate = 24
        }
    }

    override fun createVp8Encoder(): VideoEncoder = Vp8Encoder()

    /**
     * VP9 is not offered by this pipeline, unlike the base class.
     */
    override fun createVp9Encoder(): VideoEncoder? {
        return null
    }

    override fun createAudioSource(config: AudioConfig?): AudioSource = AudioSourceImpl(context, config)

    override fun createH264Encoder(): VideoEncoder? {
        // No withH264 argument is passed to the base constructor, so the default false applies and
        // this returns null.
        return if (withH264) {
            fm.lanvozo.openh264.Encoder()
        } else null
    }

    companion object

    fun startPipeline() = apply {
        initialize()
    }
}
