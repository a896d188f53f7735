package capture

import air.HomeWAV.R
import android.Manifest
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.camera.core.CameraSelector
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import blur.BlurSettings
import app.camera.CameraController
import com.frozenmountain.liveswitchblur.LanvoZoBlurCamera2Source
import com.tallafen.visitor.ui.fragment.conversations.media.record.CaptureMediaMessageViewModel
import databinding.VideoRecordBinding
import app.errors.ErrorHandler
import fm.lanvozo.SourceInput
import app.image.ImageOptimizer
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_video_record.*
import kotlinx.coroutines.launch
import app.navigation.screens.BackHandler
import preview.MediaPreview
import util.hide
import util.show

class VideoRecordFragment : BaseFragment<VideoRecordBinding, CaptureMediaMessageViewModel>(),
    BackHandler {

    @Inject
    lateinit var error: ErrorHandler

    @Inject
    lateinit var navigation: CapturePresenter

    @Inject
    lateinit var imageOptimizer: ImageOptimizer

    @Inject
    lateinit var recordings: RecordingsRepository

    @Inject
    lateinit var blurMediaFactory: RecordingSession.Factory

    override val viewModel: CaptureMediaMessageViewModel by viewModels()

    /**
     * Built lazily so previewView is read on first use in onViewCreated, once the view exists.
     */
    private val cameraController by lazy {
        CameraController(
            previewView,
            this,
            recordings,
            imageOptimizer
        )
    }

    /**
     * Only an explicit false counts as a denial, so a permission missing from the result map is
     * treated as granted. When either permission is denied, the view model is not told at all.
     */
    private val permissionLauncher: ActivityResultLauncher<Array<String>> = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { permissions ->
        val denied =
            (permissions[Manifest.permission.RECORD_AUDIO] == false) ||
                (permissions[Manifest.permission.CAMERA] == false)
        val granted = !denied

        if (granted) {
            viewModel.onPermissionsResult(granted)
        }
    }

    private lateinit var localMedia: RecordingSession
    private lateinit var mediaPreview: MediaPreview

    override val layoutResId: Int
        get() = R.layout.fragment_video_record

    override fun handleBackPress(): Boolean {
        // Always consumes the back press and leaves navigation to the view model.
        viewModel.onBackPressed()
        return true
    }

    override fun bindViewModel(binding: VideoRecordBinding) {
        binding.viewModel = viewModel
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        cameraController.startCamera(onError = viewModel::onCameraError)
        observeEvents()
    }

    private fun observeEvents() {
        lifecycleScope.launch {
            // Events are collected only while the view is STARTED, and collection restarts on each
            // return to STARTED.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.events.collect(::handleEvent)
            }
        }
        viewModel.errors.observe(viewLifecycleOwner, error::handleError)
    }

    private fun handleEvent(event: CaptureMediaEvent) {
        when (event) {
            is CaptureMediaEvent.Finish -> {
                registerCameraErrorCallback()
            }
            is CaptureMediaEvent.Cancel -> requestPermissions()
            is CaptureMediaEvent.NavigateBack -> navigation.sendResult(event.result)
            is CaptureMediaEvent.Retry -> startCamera()
            is CaptureMediaEvent.StartRecording -> handleMediaSource(event.blur)
            is CaptureMediaEvent.StopRecording -> handleRecordingState(event.blurEnabled)
        }
    }

    private fun registerCameraErrorCallback() {
        cameraController.switchCamera(viewModel::onCameraError)
    }

    private fun requestPermissions() {
        permissionLauncher.launch(
            arrayOf(
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA
            )
        )
    }

    private fun startCamera() {
        cameraController.takePhoto(
            onPhoto = viewModel::onPhotoTaken,
            onError = viewModel::onCameraError,
        )
    }

    private fun handleMediaSource(blurSettings: BlurSettings?) {
        if (blurSettings != null) {
            startPreview(blurSettings)
        } else {
            startCaptureFallback()
        }
    }

    private fun startPreview(blurSettings: BlurSettings) {
        // The controller is released before the blur session is created, so the two never hold the
        // camera together.
        cameraController.release()

        previewView.hide()
        localMediaContainer.show()

        localMedia = blurMediaFactory.create(blurSettings)
        localMedia.startPipeline()

        mediaPreview = MediaPreview(
            localMediaContainer
        ).apply {
            attachMedia(localMedia)
        }

        localMedia.videoSource.H(getCameraInput())
        // The view model hears that recording started only if start() returns non-null and then
        // completes.
        localMedia.start()
            ?.then {
                viewModel.onStartRecording()

                localMedia.U3()
                localMedia.T3()
            }
    }

    private fun getCameraInput(): SourceInput {
        // Falls back to the front input when the chosen input is missing
        return with(localMedia.videoSource as LanvoZoBlurCamera2Source) {
            if (cameraController.lensFacing == CameraSelector.DEFAULT_FRONT_CAMERA) {
                frontInput
            } else {
                backInput
            } ?: frontInput
        }
    }

    private fun startCaptureFallback() {
        // Unlike the blur path, the view model is told recording started before recordVideo runs,
        // not after it succeeds.
        viewModel.onStartRecording()
        cameraController.recordVideo(
            onVideo = viewModel::onVideoRecorded,
            onError = viewModel::onCameraError
        )
    }

    /**
     * True means the blur session is recording, so localMedia must already have been set by
     * startPreview. Otherwise the lateinit access throws.
     */
    private fun handleRecordingState(isOutputActive: Boolean) {
        if (isOutputActive) {
            localMedia.stop()
                ?.then {
                    localMedia.M()
                    viewModel.onVideoRecorded()
                }
        } else {
            cameraController.stopRecording()
        }
    }

    override fun onDestroyView() {
        // Released before super so the preview view still exists.
        cameraController.release()
        super.onDestroyView()
    }

    companion object {
        fun newInstance(payload: VideoPayload): VideoRecordFragment {
            return VideoRecordFragment().apply {
                // VideoPayload must be a type bundleOf accepts, or this throws.
                arguments = bundleOf(
                    "payload" to payload
                )
            }
        }
    }
}
