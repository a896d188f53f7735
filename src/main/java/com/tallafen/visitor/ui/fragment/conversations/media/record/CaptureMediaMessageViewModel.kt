/*
 * Drives the video-message capture screen by turning camera and user callbacks into CaptureAction
 * events and combining recording, remainingSeconds and Busy into one view state. Starting a
 * recording runs a per-second countdown in a cancellable child scope, which stops the recording at
 * zero. If a background effect was applied, sending first muxes video and audio through FFmpegKit.
 * Several paths read a VideoPayload from the SavedStateHandle and throw if it is missing.
 */
package com.tallafen.visitor.ui.fragment.conversations.media.record

import android.net.Uri
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.effect.BackgroundEffect
import background.BackgroundFactory
import capture.CaptureAction
import capture.CaptureMediaViewState
import capture.RemainingTimeFormatter
import capture.Recordings
import capture.VideoPayload
import app.chat.MediaSource
import com.arthenica.ffmpegkit.FFmpegKit
import app.ui2.BaseViewModel
import coroutines.dispatchers.Dispatchers
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update

class CaptureMediaMessageViewModel(
    private val dispatcher: Dispatchers,
    private val recordings: Recordings,
    private val handle: SavedStateHandle,
    private val blur: BackgroundFactory,
    private val resources: RemainingTimeFormatter,
) : BaseViewModel() {

    private val recording = MutableStateFlow(false)
    private val remainingSeconds = MutableStateFlow(0)

    /**
     * Rebuilt whenever one of the three flows emits. isBlurringEnabled and payload are read at
     * that moment, so changing isBlurringEnabled alone shows only on the next emission. The photo
     * and video buttons appear only while not recording, and only if the payload allows them.
     */
    val state: StateFlow<CaptureMediaViewState> = combine(recording, remainingSeconds, Busy) { recording, secondsRemaining, processing ->
        CaptureMediaViewState(
            isBlurringEnabled && recording,
            isCameraPreviewVisible(recording),
            payload.takePhotoEnabled && !recording,
            payload.recordVideoEnabled && !recording,
            recording,
            resources.formatRemainingTime(secondsRemaining),
            recording,
            !recording,
            processing,
        )
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), CaptureMediaViewState())
    /**
     * A default Channel is rendezvous: each send suspends until the screen collects it.
     */
    private val actionChannel = Channel<CaptureAction>()

    val actions: Flow<CaptureAction> = actionChannel.receiveAsFlow()

    /**
     * Set once a recording starts with a background effect. It then hides the preview while
     * recording and sends onSendClicked through FFmpeg conversion.
     */
    var isBlurringEnabled = false

    /**
     * Replaced in startCountdownTimer after stopRecording has cancelled it, so each recording gets
     * a live scope.
     */
    private var scope = newCountdownScope()

    /** A child of viewModelScope, so clearing the view model cancels the countdown too. */
    private fun newCountdownScope() = CoroutineScope(viewModelScope.coroutineContext + SupervisorJob(viewModelScope.coroutineContext[Job]))

    /**
     * Attached to the conversion coroutine so that an exception thrown there is logged.
     */
    private val exceptionHandler = ExceptionLogger(CoroutineExceptionHandler)

    fun onBackPressed() {
        recordings.clear()
        send(CaptureAction.NavigateBack())
    }

    fun onPreviewReady() {

    }

    /**
     * Losing the camera closes the screen without media; regaining it does nothing.
     */
    fun onCameraAvailabilityChanged(isCameraAvailable: Boolean) {
        if (isCameraAvailable.not()) {
            send(CaptureAction.NavigateBack())
        }
    }

    fun onMediaSelected(uri: String) {
        val media = MediaSource.PlainUri(uri)
        send(CaptureAction.NavigateBack(media))
    }

    fun onRecordStarted() {
        viewModelScope.launch {
            recording.update { true }
            startCountdownTimer()
        }
    }

    fun onRecordVideoClicked() {
        viewModelScope.launch {
            // A null or Disabled background records with no settings. Any other background turns
            // blurring on and builds its settings on the IO dispatcher before recording is
            // requested.
            val settings = when (val background = payload.background) {
                null,
                BackgroundEffect.Disabled -> null
                else -> {
                    isBlurringEnabled = true
                    withContext(dispatcher.io) {
                        blur.create(background)
                    }
                }
            }
            send(CaptureAction.StartRecording(settings))
        }
    }

    fun onFinishClicked() {
        send(CaptureAction.Finish)
    }

    /**
     * Cancelling freezes remainingSeconds at its current value, which imageUri then uses for the
     * recorded length.
     */
    fun stopRecording() {
        scope.cancel()
        send(CaptureAction.StopRecording(isBlurringEnabled))
    }

    fun onRetry() {
        send(CaptureAction.Retry)
    }

    /**
     * A blurred recording must be muxed into the message file first; otherwise the message URI is
     * returned at once.
     */
    fun onSendClicked() {
        if (isBlurringEnabled) {
            convertVideo()
        } else {
            send(CaptureAction.NavigateBack(imageUri))
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        recordings.clear()
        sendCancel()
    }

    /**
     * With blurring, the live preview is hidden while recording; without it, the preview always
     * shows.
     */
    private fun isCameraPreviewVisible(recording: Boolean) = when {
        isBlurringEnabled.not() -> true
        else -> recording.not()
    }

    private fun sendCancel() {
        send(CaptureAction.Cancel)
    }

    /**
     * Busy is cleared only on success. Either way both source files are deleted, and on failure an
     * error is emitted and the screen closes with no media.
     */
    private fun convertVideo() = viewModelScope.launch(dispatcher.io + exceptionHandler) {
        markBusy()
        val arguments = ffmpegArguments()
        FFmpegKit.executeAsync(arguments) {
            when {
                it.returnCode.isValueSuccess -> {
                    clearBusy()
                    recordings.videoFile.delete()
                    recordings.audioFile.delete()
                    val imageUri = imageUri
                    send(CaptureAction.NavigateBack(imageUri))
                }
                else -> {
                    recordings.videoFile.delete()
                    recordings.audioFile.delete()
                    emitError(Throwable())
                    send(CaptureAction.NavigateBack())
                }
            }
        }
    }

    // Muxes the recorded video and audio into the message file at 30 fps.
    private fun ffmpegArguments(): String {
        val path = recordings.videoFile.absolutePath
        val audio = recordings.audioFile.absolutePath
        // This yields "-y -i <video> -i <audio> -r 30 <message>"; -y lets FFmpeg overwrite an
        // existing message file.
        return "-y -i $path -i $audio -r 30 ${recordings.videoMessage.absolutePath}"
    }

    private val imageUri: MediaSource.ImageUri
        get() {
            val location = Uri.fromFile(recordings.videoMessage).toString()
            // Recorded length is duration minus what remained, so a 15-second payload stopped with
            // 6 left gives 9.
            val seconds = payload.duration - remainingSeconds.value
            return MediaSource.ImageUri(location, seconds)
        }

    private val payload: VideoPayload
        get() = requireNotNull(handle.get<VideoPayload>(PAYLOAD))

    /**
     * Launched separately so that callers never suspend on the channel.
     */
    private fun send(action: CaptureAction) = viewModelScope.launch {
        actionChannel.send(action)
    }

    /**
     * Each value is written and then followed by a one-second delay. With duration 15, the value 0
     * arrives after 15 delays and stops the recording. The isActive check drops values still in
     * flight after cancellation.
     */
    private fun startCountdownTimer() {
        if (!scope.isActive) {
            scope = newCountdownScope()
        }
        (payload.duration downTo 0)
            .asFlow()
            .map { seconds ->
                if (scope.isActive) {
                    remainingSeconds.update { seconds }
                    if (seconds == 0) {
                        stopRecording()
                    }
                }
            }
            .onEach { delay(1.seconds) }
            .flowOn(dispatcher.io)
            .launchIn(scope)
    }

    private companion object {
        private const val PAYLOAD = "payload"
    }
}
