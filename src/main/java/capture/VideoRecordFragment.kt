/*
 * Records a video message from a fragment whose view model drives it through a flow of capture
 * actions. onViewCreated builds a CameraController on the preview view, starts the camera, and
 * then collects actions while the view is started. handleEvent sends each action to a permission
 * request, navigation, photo capture or recording step. Recording takes one of two paths: with
 * blur settings, the controller is released and a RecordingSession renders into the frame layout;
 * without them, the controller records directly. handleRecordingState must be told which path is
 * active, and onDestroyView tears down whichever parts are still alive.
 */
package capture

import app.inject.InjectionTarget

import air.HomeWAV.R
import android.Manifest
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.camera.core.CameraSelector
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.di.AppComponent
import app.di.BaseApplication
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import blur.BlurSettings
import app.camera.CameraController
import com.frozenmountain.liveswitchblur.LanvoZoBlurCamera2Source
import com.tallafen.visitor.ui.fragment.conversations.media.record.CaptureMediaMessageViewModel
import app.ui.binding.FragmentVideoRecordBinding
import app.ui2.ViewBindingFragment
import app.errors.ErrorHandler
import fm.lanvozo.SourceInput
import app.image.ImageOptimizer
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.navigation.screens.BackHandler
import preview.MediaPreview
import util.hide
import util.show

class VideoRecordFragment : ViewBindingFragment<FragmentVideoRecordBinding, CaptureMediaMessageViewModel>(),
    BackHandler, InjectionTarget {

    @Inject
    lateinit var error: ErrorHandler

    @Inject
    lateinit var navigation: CapturePresenter

    @Inject
    lateinit var imageOptimizer: ImageOptimizer

    @Inject
    lateinit var recordings: Recordings

    /**
     * Builds a RecordingSession from blur settings and is used only on the blur path.
     */
    @Inject
    lateinit var blurMediaFactory: RecordingSession.RecordingSessionFactory

    // The app's component builds the view model; its saved state starts from the fragment's arguments.
    override val viewModel: CaptureMediaMessageViewModel by viewModels {
        viewModelFactory {
            initializer {
                ((requireContext().applicationContext as BaseApplication).generatedComponent() as AppComponent)
                    .captureMediaMessageViewModel(createSavedStateHandle())
            }
        }
    }

    /**
     * Built in onViewCreated for each new view, so it always uses the current preview view.
     */
    private lateinit var cameraController: CameraController

    /**
     * Only an explicit true counts as a grant, so a permission missing from the result map is
     * treated as denied. The view model is told the result either way.
     */
    private val permissionLauncher: ActivityResultLauncher<Array<String>> = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { permissions ->
        val denied =
            (permissions[Manifest.permission.RECORD_AUDIO] != true) ||
                (permissions[Manifest.permission.CAMERA] != true)
        val granted = !denied

        viewModel.onCameraAvailabilityChanged(granted)
    }

    /**
     * Assigned only in startPreview, so every use except the isInitialized check in onDestroyView
     * depends on the blur path having started first.
     */
    private lateinit var localMedia: RecordingSession
    private lateinit var mediaPreview: MediaPreview

    override val layoutId: Int
        get() = R.layout.fragment_video_record

    /**
     * Always consumes the back press and leaves the outcome to the view model.
     */
    override fun handleBackPress(): Boolean {
        viewModel.onBackPressed()
        return true
    }

    override fun initBinding(binding: FragmentVideoRecordBinding) {
        // Gives the layout's data binding the view model, so layout expressions can read its state
        // and call it.
        binding.setViewModel(viewModel)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        cameraController = CameraController(
            binding.previewView,
            this,
            recordings,
            imageOptimizer
        )
        // Camera failures go to the same view model callback as a back press.
        cameraController.startCamera(onCameraError = viewModel::onBackPressed)
        observeEvents()
    }

    private fun observeEvents() {
        lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and resumes on return, so actions
            // are never handled while the view is stopped.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.actions.collect(::handleEvent)
            }
        }
        // Errors arrive through LiveData rather than the action flow and go straight to the
        // injected handler.
        viewModel.Errors.observe(viewLifecycleOwner, error::handle)
    }

    private fun handleEvent(event: CaptureAction) {
        when (event) {
            is CaptureAction.Finish -> {
                // Finish switches the camera through the controller, and any camera error during
                // the switch is again routed to onBackPressed.
                registerCameraErrorCallback()
            }
            is CaptureAction.Cancel -> requestPermissions()
            is CaptureAction.NavigateBack -> navigation.onResult(event.result)
            is CaptureAction.Retry -> startCamera()
            is CaptureAction.StartRecording -> handleMediaSource(event.blur)
            is CaptureAction.StopRecording -> handleRecordingState(event.blurEnabled)
        }
    }

    private fun registerCameraErrorCallback() {
        cameraController.switchCamera(viewModel::onBackPressed)
    }

    private fun requestPermissions() {
        // The outcome arrives later in permissionLauncher's callback, not here.
        permissionLauncher.launch(
            arrayOf(
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA
            )
        )
    }

    private fun startCamera() {
        // Takes a still photo; the result goes to onMediaSelected and failures go to
        // onBackPressed.
        cameraController.takePhoto(
            onPhotoTaken = viewModel::onMediaSelected,
            onCameraError = viewModel::onBackPressed,
        )
    }

    private fun handleMediaSource(blurSettings: BlurSettings?) {
        // A null setting selects the plain controller recording path.
        if (blurSettings != null) {
            startPreview(blurSettings)
        } else {
            startCaptureFallback()
        }
    }

    private fun startPreview(blurSettings: BlurSettings) {
        // The controller is released before the blur session is built, and the visible surface
        // switches from the preview view to the frame layout that MediaPreview fills.
        cameraController.release()

        binding.previewView.hide()
        binding.frameLayout.show()

        localMedia = blurMediaFactory.create(blurSettings)
        localMedia.startPipeline()

        mediaPreview = MediaPreview(
            binding.frameLayout
        ).apply {
            attachMedia(localMedia)
        }

        // Picks the lens that matches the released controller's last lens facing, and sets it
        // before start.
        localMedia.videoSource.changeInput(getCameraInput())
        // If start returns null, the callback never runs, so the view model is not told recording
        // began and neither recorder starts.
        localMedia.start()
            ?.then {
                viewModel.onRecordStarted()

                localMedia.startAudioRecording()
                localMedia.startVideoRecording()
            }
    }

    private fun getCameraInput(): SourceInput {
        // Falls back to the front input when the chosen input is missing
        return with(localMedia.videoSource as LanvoZoBlurCamera2Source) {
            // Only a selector equal to DEFAULT_FRONT_CAMERA chooses frontInput; any other value
            // chooses backInput.
            if (cameraController.getLensFacing() == CameraSelector.DEFAULT_FRONT_CAMERA) {
                frontInput
            } else {
                backInput
            } ?: frontInput
        }
    }

    private fun startCaptureFallback() {
        // The view model hears of the start before the controller begins, and a finished recording
        // goes straight to onSendClicked.
        viewModel.onRecordStarted()
        cameraController.recordVideo(
            onVideoRecorded = viewModel::onSendClicked,
            onCameraError = viewModel::onBackPressed
        )
    }

    /**
     * True means the blur session is recording, so localMedia must already exist from
     * startPreview; false stops the controller, whose recordVideo callback then reaches
     * onSendClicked.
     */
    private fun handleRecordingState(isOutputActive: Boolean) {
        if (isOutputActive) {
            // Destroy and send wait until the stop completes; a null from stop skips both, so
            // nothing is sent.
            localMedia.stop()
                ?.then {
                    localMedia.destroy()
                    viewModel.onSendClicked()
                }
        } else {
            cameraController.stopRecording()
        }
    }

    override fun onDestroyView() {
        // Released before super so the preview view still exists; a blur session still running
        // stops, and is destroyed with its camera and recorders.
        cameraController.release()
        if (::localMedia.isInitialized) localMedia.stop()?.then { localMedia.destroy() }
        super.onDestroyView()
    }

    companion object {
        fun newInstance(payload: VideoPayload): VideoRecordFragment {
            return VideoRecordFragment().apply {
                // Stores the payload under the "payload" key of the arguments bundle, which is
                // where the view model's saved-state handle starts from.
                arguments = bundleOf(
                    "payload" to payload
                )
            }
        }
    }
}
