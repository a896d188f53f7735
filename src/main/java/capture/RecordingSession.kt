/*
 * Specializes the local blur pipeline to record into the session's files: audio goes to a file
 * sink at the audio file path and video to a Matroska sink at the video file path. The blur
 * preview is a camera preview scaled with Contain.
 */
package capture

import android.content.Context
import blur.AecProcessorProvider
import blur.BlurSettings
import blur.LocalBlurPipeline
import app.camera2.CameraPreview
import fm.lanvozo.AudioFormat
import fm.lanvozo.AudioSink
import fm.lanvozo.LayoutScale
import fm.lanvozo.VideoFormat
import fm.lanvozo.VideoSink
import app.matroska.FileAudioSink
import app.matroska.MatroskaVideoSink

class RecordingSession(
    private val recordings: Recordings,
    private val settings: BlurSettings,
    context: Context,
    aecContext: AecProcessorProvider,
) : LocalBlurPipeline(settings, context, aecContext) {

    interface RecordingSessionFactory {
        fun create(blurSettings: BlurSettings): RecordingSession
    }

    override val blurPreview = CameraPreview(context, LayoutScale.Contain)

    /**
     * The requested audio format is not used; only the file path shapes the sink.
     */
    override fun createAudioRecorder(audioFormat: AudioFormat?): AudioSink {
        return FileAudioSink(recordings.audioFile.absolutePath)
    }

    /**
     * The video format argument is likewise unused here.
     */
    override fun createVideoRecorder(videoFormat: VideoFormat?): VideoSink {
        return MatroskaVideoSink(recordings.videoFile.absolutePath)
    }
}
