package capture.view

import android.content.Context
import app.blur.BlurSettings
import app.blur.BlurredVideoSession
import app.blur.EchoCancelContext
import lanvozo.AudioFormat
import lanvozo.VideoFormat
import lanvozo.bf_2
import lanvozo.g0_2
import lanvozo.s6_2
import matroska.ebml.MatroskaAudioSink
import matroska.ebml.MatroskaVideoSink
import render.Renderer

class CaptureRecorder(
    private val recordings: Recordings,
    private val settings: BlurSettings,
    context: Context,
    aecContext: EchoCancelContext
) : BlurredVideoSession(settings, context, aecContext) {
    interface Factory {
        fun create(blurSettings: BlurSettings): CaptureRecorder
    }

    /**
     * Created once, so every getRenderer call returns this same renderer instance.
     */
    private val surface = Renderer(context, s6_2.Contain)

    /**
     * Video and audio are written to separate Matroska files at paths taken from recordings; the
     * format argument plays no part in choosing them.
     */
    override fun createVideoRecordingSink(videoFormat: VideoFormat): bf_2 =
        MatroskaVideoSink(recordings.videoFile().absolutePath)

    override fun getRenderer(): Renderer = surface

    override fun createAudioRecordingSink(audioFormat: AudioFormat): g0_2 =
        MatroskaAudioSink(recordings.audioFile().absolutePath)
}
