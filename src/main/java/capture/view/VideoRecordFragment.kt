/*
 * Hosts video capture with two pipelines: a camera controller handles the plain preview, photos
 * and recording, and a blur recorder from the injected factory takes over the frame layout when
 * blur settings arrive. Events from the view model's flow are collected only while the view is
 * started, and each one maps to one camera action. Errors go to the error handler. The controller
 * is built on first use, then released and cleared when the view is destroyed, so a recreated view
 * gets a fresh one bound to its new preview.
 */
package capture.view

import android.Manifest.permission.CAMERA
import android.Manifest.permission.RECORD_AUDIO
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.camera.core.CameraSelector
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.blur.BlurSettings
import app.error2.ErrorHandler
import app.ext.hide
import app.ext.show
import app.image.ImageOptimizer
import app.media4.LocalMediaView
import app.state.ConnectionCheck
import app.ui.binding.FragmentVideoRecordBinding
import com.frozenmountain.liveswitchblur.LanvoZoBlurCamera2Source
import lanvozo.y6_2
import javax.inject.Inject
import kotlinx.coroutines.launch
import media.capture.CameraController

class VideoRecordFragment : BaseFragment<FragmentVideoRecordBinding, CaptureMediaMessageViewModel>(),
        ConnectionCheck {

    /**
     * Set only when a blur preview starts; it draws the blur recorder into the frame layout.
     */
    private var localMediaView: LocalMediaView? = null

    @Inject
    lateinit var recordings: RecordingFiles

    @Inject
    lateinit var error: ErrorHandler

    @Inject
    lateinit var blurMediaFactory : CaptureRecorder.Factory

    @Inject
    lateinit var imageOptimizer: ImageOptimizer

    @Inject
    lateinit var navigation: RecordingFlowRouter

    /**
     * Assigned only in startBlurPreview, which is why onDestroyView checks isInitialized before
     * using it.
     */
    private lateinit var localMedia: CaptureRecorder

    /**
     * Null before first use and again after onDestroyView.
     */
    private var previewControllerInstance: CameraController? = null

    /**
     * The first access builds the controller from binding.previewView, so it must come after the
     * view exists, as it does in onViewCreated.
     */
    private val previewController: CameraController
        get() = previewControllerInstance
                ?: createPreviewController().also { previewControllerInstance = it }

    override val viewModel: CaptureMediaMessageViewModel by viewModels()

    override val layoutId: Int
        get() = R.layout.fragment_sc_video_record

    private fun createPreviewController() = CameraController(
            binding.previewView,
            this,
            recordings,
            imageOptimizer
    )

    /**
     * Registering in a property initializer happens during construction, before the fragment is
     * started, as the activity-result API requires.
     */
    private val permissionRequest = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions())
    {
        onPermissionResult(it)
    }

    private fun onPermissionResult(result: Map<String, Boolean?>) {
        // A permission missing from the result map counts as denied; only an explicit true
        // lets it continue. The view model is told the outcome either way.
        val shouldContinue =
                result[RECORD_AUDIO] == true && result[CAMERA] == true
        viewModel.onPermissionResult(shouldContinue)
    }

    private fun requestPermissions() {
        permissionRequest.launch(arrayOf(RECORD_AUDIO, CAMERA))
    }

    /**
     * Each event runs exactly one action. For example, StartRecording with blur settings starts
     * the blur pipeline, and with null blur it records through the controller.
     */
    private fun handleEvent(event: CaptureMediaEvent) {
        when (event) {
            is CaptureMediaEvent.Dismiss -> requestPermissions()
            is CaptureMediaEvent.Cancel -> stopRecording()
            is CaptureMediaEvent.StopRecording -> toggleBlur(event.blurEnabled)
            is CaptureMediaEvent.StartRecording -> handleBlurChanged(event.blur)
            is CaptureMediaEvent.Reset -> takePhoto()
            is CaptureMediaEvent.NavigateBack -> navigation.handleResult(event.result)
        }
    }

    private fun takePhoto() {
        previewController.takePhoto(
                onTaken = viewModel::onPhotoTaken,
                onError = viewModel::onCameraError
        )
    }

    /**
     * Collection stops below STARTED and restarts when the view is started again, so events are
     * not handled while it is stopped.
     */
    private fun observeEvents() {
        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.eventsFlow.collect {
                    handleEvent(it)
                }
            }
        }
        viewModel.errors.observe(viewLifecycleOwner, error::handleError)
    }

    /**
     * The controller is released first, and the view switches from the preview to the frame
     * layout. A new recorder is then built from the settings, started, shown in a LocalMediaView
     * and fed the input matching the current camera. onLocalMediaReady is registered through
     * w0()?.l and is skipped if w0 returns null.
     */
    private fun startBlurPreview(blur: BlurSettings) {
        previewController.release()
        binding.previewView.hide()
        binding.frameLayout.show()
        localMedia = blurMediaFactory.create(blur)
        localMedia.start()
        localMediaView = LocalMediaView(binding.frameLayout).apply {
            settings(localMedia)
        }
        localMedia.S0().J(getRecordingSource())
        localMedia.w0()?.l(::onLocalMediaReady)
    }

    /**
     * Reports the recording start first, then calls c4 and then b4 on the recorder.
     */
    private fun onLocalMediaReady(mediaInfo: y6_2) {
        viewModel.onRecordStarted()
        localMedia.c4()
        localMedia.b4()

    }

    /**
     * Reports the start, then records through the controller; a finished file reports
     * onVideoRecorded and a failure reports onCameraError.
     */
    private fun stopBlurPreview() {
        viewModel.onRecordStarted()
        previewController.startRecording(
                onError = viewModel::onCameraError,
                onFinalized = viewModel::onVideoRecorded
        )
    }

    // Input of the blur camera source that matches the currently selected camera
    private fun getRecordingSource() =
            with(localMedia.S0() as LanvoZoBlurCamera2Source) {
                // The back camera takes w0 and any other selection takes u0, falling back to w0
                // when that is null; the cast throws if S0 returns another source type.
                if (previewController.cameraSelector == CameraSelector.DEFAULT_BACK_CAMERA) {
                    w0()
                } else {
                    u0()
                } ?: w0()
            }

    private fun handleBlurChanged(blur: BlurSettings?) {
        if (blur != null) {
            startBlurPreview(blur)
        } else {
            stopBlurPreview()
        }
    }

    /**
     * With blur, the blur pipeline finishes through y0()?.l. Otherwise the controller stops, and
     * the onFinalized callback registered in stopBlurPreview reports the result.
     */
    private fun toggleBlur(isBlurEnabled: Boolean) {
        if (isBlurEnabled) {
            localMedia.y0()?.l(::onBlurMediaSet)
        } else {
            previewController.stopRecording()
        }
    }

    /**
     * Calls P on the recorder before reporting the video as recorded.
     */
    private fun onBlurMediaSet(mediaInfo: y6_2) {
        localMedia.P()
        viewModel.onVideoRecorded()
    }

    private fun stopRecording() {
        previewController.cancelRecording(viewModel::onCameraError)
    }

    override fun bindView(binding: FragmentVideoRecordBinding) {
        binding.setViewModel(viewModel)
    }

    /**
     * Only an existing controller is released, so teardown never builds a new one.
     */
    override fun onDestroyView() {
        previewControllerInstance?.release()
        previewControllerInstance = null
        // A blur session still running stops, and is destroyed with its camera and recorders.
        if (::localMedia.isInitialized) localMedia.y0()?.l { localMedia.P() }
        super.onDestroyView()
    }

    /**
     * Binding the camera here creates the controller once the binding exists.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        previewController.bindCamera(onError = viewModel::onCameraError)
        observeEvents()
    }

    /**
     * Always reports connected, after telling the view model the recording was cancelled.
     */
    override fun isConnected(): Boolean {
        viewModel.onRecordCancelled()
        return true
    }

    companion object {

        /**
         * The payload is stored under the key "payload" in the arguments, which survive fragment
         * recreation.
         */
        fun newInstance(payload: VideoRecordPayload) = VideoRecordFragment().apply {
            arguments = bundleOf("payload" to payload)
        }
    }
}
