/*
 * Drives a photo and video message capture screen: UI callbacks become RecordingAction events,
 * which the view reads from eventsFlow, while recordingFlow, countdown and busy combine into
 * state. onRecordVideoClicked resolves blur settings and may set isRecording; onRecordStarted then
 * runs a once-per-second countdown from payload.duration in a child scope that onRecordStopped
 * cancels. onSendClicked either merges the video and audio tracks with FFmpegKit when isRecording
 * is set, or returns the output file URI with the elapsed seconds. The payload is read from
 * SavedStateHandle under "payload" and must be present.
 */
package capture.view

import android.net.Uri
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.blur.BlurSettings
import app.core.UriResource.BareUri
import app.core.UriResource.SizedUri
import app.effect.BackgroundEffect
import app.ui2.BaseViewModel
import app.video.BlurSettingsFactory
import capture.view.RecordingAction.Dismiss
import capture.view.RecordingAction.NavigateBack
import capture.view.RecordingAction.StartRecording
import com.arthenica.ffmpegkit.FFmpegKit
import coroutines.dispatchers.DispatcherProvider
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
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
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class CaptureMediaMessageViewModel(
  private val dispatchers: DispatcherProvider,
  private val recordings: Recordings,
  private val handle: SavedStateHandle,
  private val blur: BlurSettingsFactory,
  private val resources: Fee
) : BaseViewModel(), DefaultLifecycleObserver {

  /**
   * Read on every access, not cached; requireNotNull throws IllegalArgumentException when the
   * entry is absent, so every method touching payload needs it set.
   */
  private val payload: VideoRecordPayload
    get() = requireNotNull(handle.get<VideoRecordPayload>("payload"))

  private companion object

  // Set when a background effect is applied, so the recorded tracks have to be merged before sending
  var isRecording: Boolean = false
  private val recordingFlow = MutableStateFlow(false)
  /**
   * Seconds left on the timer; buildMediaPayload subtracts it from payload.duration to get the
   * recorded length.
   */
  private val countdown = MutableStateFlow(0)
  /**
   * The lambda parameter isRecording shadows the property, so this.isRecording is the
   * background-effect flag and the bare name is the recordingFlow value; preview mode needs both
   * to be true.
   */
  val state: StateFlow<MessageUiModel> = combine(
      recordingFlow, countdown, busy
  ) { isRecording, count, isBusy ->
    MessageUiModel(
        isInPreviewMode = this.isRecording && isRecording,
        shouldEnablePhotoCapture = recordingAllowed(isRecording),
        shouldEnablePhotoButton = payload.photoEnabled && !isRecording,
        shouldEnableVideoButton = payload.videoEnabled && !isRecording,
        shouldShowRecordButton = isRecording,
        showStopwatch = resources.stopwatchText(count),
        shouldStartRecording = isRecording,
        isStartCaptureMode = !isRecording,
        shouldShowLoader = isBusy
    )
  }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), MessageUiModel())

  /**
   * A rendezvous channel: each send suspends until the view collects, which is why send() launches
   * its own coroutine.
   */
  private val events: Channel<RecordingAction> = Channel()
  val eventsFlow: Flow<RecordingAction> = events.receiveAsFlow()
  private val exceptionHandler = CoroutineExceptionHandler { _, exception ->
    Timber.e(exception)
  }

  /**
   * A var because a cancelled scope can launch nothing more; onRecordStarted swaps in a fresh one.
   */
  private var scope = newCountdownScope()

  /** A child of viewModelScope, so clearing the view model cancels the countdown too. */
  private fun newCountdownScope() = CoroutineScope(viewModelScope.coroutineContext + SupervisorJob(viewModelScope.coroutineContext[Job]))

  /**
   * False only when the camera is recording and the background-effect flag is set; recording
   * without an effect still gives true.
   */
  private fun recordingAllowed(isRecording: Boolean): Boolean = !isRecording || !this.isRecording

  // Merges the recorded video and audio files into the output file
  private fun buildFfmpegArgs(): String {
    val videoFile = recordings.videoFile
    val audioFile = recordings.audioFile
    val outputFile = recordings.outputFile
    // -y overwrites an existing output without prompting and -r 30 sets the output frame rate.
    return "-y -i ${videoFile.absolutePath} -i ${audioFile.absolutePath} -r 30 ${outputFile.absolutePath}"
  }

  /**
   * executeAsync returns at once and its callback runs later, so this job ends before the merge
   * finishes; both input files are deleted on either outcome.
   */
  private fun convertVideo() = viewModelScope.launch(dispatchers.io + exceptionHandler) {
    markBusy()
    val arguments = buildFfmpegArgs()
    FFmpegKit.executeAsync(arguments) { session ->
      if (session.returnCode.isValueSuccess) {
        clearBusy()
        recordings.videoFile.delete()
        recordings.audioFile.delete()
        send(NavigateBack(buildMediaPayload()))
      } else {
        recordings.videoFile.delete()
        recordings.audioFile.delete()
        emitError(java.lang.Throwable())
        send(RecordingAction.NavigateBack(results = null))
      }
    }
  }

  private fun send(action: RecordingAction) = viewModelScope.launch {
    events.send(action)
  }

  /**
   * For duration 3 this emits 3, 2, 1, 0, delaying one second after each; reaching 0 calls
   * onRecordStopped, which cancels scope.
   */
  private fun startCountdownTimer() {
    (payload.duration downTo 0).asFlow()
        .map {
          // Skips the update if scope was cancelled between emissions, so a stopped recording
          // keeps its last remaining count.
          if (scope.isActive) {
            countdown.update { _ -> it }
            if (it == 0) {
              onRecordStopped()
            }
          }
        }
        .onEach { delay(1.toDuration(DurationUnit.SECONDS)) }
        .flowOn(dispatchers.io)
        .launchIn(scope)
  }

  /**
   * Duration is elapsed seconds: payload.duration 30 with countdown stopped at 12 gives 18.
   */
  private fun buildMediaPayload(): SizedUri = SizedUri(
      Uri.fromFile(recordings.outputFile)
          .toString(),
      duration = payload.duration - countdown.value
  )

  private fun sendReset() {
    send(Dismiss)
  }

  override fun onCreate(owner: LifecycleOwner) {
    super.onCreate(owner)
    recordings.clear()
    sendReset()
  }

  fun onRecordCancelled() {
    recordings.clear()
    send(RecordingAction.NavigateBack(results = null))
  }

  fun onRecordPaused() {
  }

  fun onPermissionResult(granted: Boolean) {
    if (!granted) send(RecordingAction.NavigateBack(results = null))
  }

  fun onUriSelected(uri: String) {
    send(NavigateBack(BareUri(uri)))
  }

  /**
   * A new scope is made only if an earlier stop cancelled the old one.
   */
  fun onRecordStarted() {
    viewModelScope.launch {
      recordingFlow.update { true }
      if (!scope.isActive) scope = newCountdownScope()
      startCountdownTimer()
    }
  }

  /**
   * A null or Disabled effect gives null settings and leaves isRecording alone; any other effect
   * sets it, then StartRecording waits for settings built on the io dispatcher.
   */
  fun onRecordVideoClicked() {
    viewModelScope.launch {
      val backgroundResults = payload.backgroundEffect
      val blurSettings: BlurSettings? = backgroundResults?.let {
        when (backgroundResults) {
          BackgroundEffect.Disabled -> null
          else -> {
            isRecording = true
            withContext(dispatchers.io) {
              blur.createSettings(it)
            }
          }
        }
      }
      send(StartRecording(blurSettings))
    }
  }

  fun onCancelClicked() {
    send(RecordingAction.Cancel)
  }

  /**
   * Cancelling first freezes countdown at the remaining seconds used by buildMediaPayload.
   */
  fun onRecordStopped() {
    scope.cancel()
    send(RecordingAction.StopRecording(isRecording))
  }

  fun onCloseClicked() {
    send(RecordingAction.Reset)
  }

  fun onSendClicked() {
    if (isRecording) {
      convertVideo()
    } else {
      send(NavigateBack(buildMediaPayload()))
    }
  }
}
