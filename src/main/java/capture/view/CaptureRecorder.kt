/*
 * Extends the blurred video session so that recorded video and audio are written as separate
 * Matroska files, at paths given by the injected recordings, while drawing goes to a renderer this
 * recorder owns.
 */
package capture.view

import android.content.Context
import app.blur.BlurSettings
import app.blur.BlurredVideoSession
import app.blur.EchoCancelContext
import fm.lanvozo.AudioSink
import fm.lanvozo.LayoutScale
import fm.lanvozo.VideoSink
import lanvozo.AudioFormat
import lanvozo.VideoFormat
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
     * Created once per recorder, so every getRenderer call returns the same Contain-scaled
     * instance.
     */
    private val surface = Renderer(context, LayoutScale.Contain)

    /**
     * The format argument is not used; the video file path comes only from the recordings.
     */
    override fun createVideoRecordingSink(videoFormat: VideoFormat): VideoSink =
        MatroskaVideoSink(recordings.videoFile().absolutePath)

    override fun getRenderer(): Renderer = surface

    override fun createAudioRecordingSink(audioFormat: AudioFormat): AudioSink =
        MatroskaAudioSink(recordings.audioFile().absolutePath)
}
