/*
 * Runs the camera face-recognition screen as a Moxy view. It inflates the layout, wires each
 * button to one presenter call and asks for camera permission every time the view is created,
 * passing the result to the presenter. The presenter then drives the screen through the RecordView
 * overrides, which toggle views, show dialogs, launch permission or image-picker requests and
 * command the camera controller. The controller is built from the preview and overlay views
 * together with three listener objects that pass camera events back to the presenter.
 * onDestroyView disables, releases and drops the controller so the next view gets a fresh one.
 */
package com.tallafen.visitor.ui.fragment.register

import air.HomeWAV.R
import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.camera.view.PreviewView
import app.base.ViewIds
import app.navigation.screens.BackHandler
import app.scan.FlashMode
import app.scan.FrameFeedback
import app.views.RecordView
import com.tallafen.visitor.presentation.presenter.register.FaceRecognitionPresenter
import face.camera.FaceCameraController
import face.camera.FaceRecognizedListener
import face.camera.FlashModeListener
import face.camera.HiltFaceRecognitionFragment
import face.camera.PhotoTakenListener
import face.camera.ScanResultListener
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter

class FaceRecognitionFragment : HiltFaceRecognitionFragment(), RecordView, BackHandler {

    companion object { }

    /**
     * Moxy fills this through FaceRecognitionFragmentPresentersBinder.bind; since it is lateinit,
     * reading it before that throws UninitializedPropertyAccessException.
     */
    @InjectPresenter
    lateinit var presenter: FaceRecognitionPresenter

    /**
     * Holds only the dialog built by error(), so onDestroyView can dismiss it; the dialog from
     * showRecording is not stored here.
     */
    private var dialog: AlertDialog? = null

    /**
     * Built on first use for each view, not at construction. It reads views through requireView(),
     * so it must not be touched before onCreateView returns; onDestroyView drops it with its view.
     * The listener fields declared further down are already set by then.
     */
    private var viewController: FaceCameraController? = null
    private val controller: FaceCameraController
        get() = viewController ?: FaceCameraController(
            requireView().findViewById<PreviewView>(ViewIds.previewView),
            requireView().findViewById<FaceRecognitionOverlay>(ViewIds.overlay),
            this,
            captureListener,
            photoListener,
            flashListener
        ).also { viewController = it }

    /**
     * Given to the controller only when hideUploading runs; from then on each FrameFeedback goes
     * straight to the presenter.
     */
    private val errorListener = object : ScanResultListener {
        override fun onScanResult(feedback: FrameFeedback) {
            presenter.onFeedbackChanged(feedback)
        }
    }

    /**
     * Registered as a property initializer because AndroidX requires launchers to be registered
     * before the fragment is created; the granted flag goes to presenter.onFaceDetected.
     */
    private val cameraPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { onCameraPermissionResult(it) }
    private fun onCameraPermissionResult(isGranted: Boolean) {
        presenter.onFaceDetected(isGranted)
    }

    /**
     * Launched by showRetry; the granted flag goes to presenter.setScanning.
     */
    private val storagePermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) {
        onStoragePermissionResult(it)
    }
    private fun onStoragePermissionResult(isGranted: Boolean) {
        presenter.setScanning(isGranted)
    }

    /**
     * Launched by hidePermissionDenied; GetContent yields null when the user leaves the picker
     * without choosing, and that null is passed on unchanged.
     */
    private val pickImageLauncher = registerForActivityResult(
        ActivityResultContracts.GetContent()
    ) {
        onPhotoTaken(it)
    }
    private fun onPhotoTaken(uri: Uri?) {
        presenter.onOptionalImageSelected(uri)
    }

    /**
     * This handler and the ones down to onRetryGalleryClicked each forward one event to a single
     * presenter call; only onAgreeClicked also reads view state.
     */
    private fun onCaptureClicked() {
        presenter.onBackClicked()
    }

    private fun onFlashClicked() {
        presenter.showProcessing()
    }

    private fun onGalleryClicked() {
        presenter.onCloseClicked()
    }

    private fun onAgreeClicked() {
        // CheckBox toggles itself before the click listener runs, so this reads the state after
        // the tap.
        val checked = requireView().findViewById<CheckBox>(ViewIds.cbAgree).isChecked
        presenter.updateRecognizing(checked)
    }

    private fun onSwitchClicked() {
        presenter.onCancelRecognition()
    }

    /**
     * Positive button of the dialog from showRecording.
     */
    private fun onSettingsDialogConfirm() {
        presenter.onRetakeClicked()
    }

    /**
     * Negative button of the dialog from showRecording.
     */
    private fun onSettingsDialogCancel() {
        presenter.startRecognition()
    }

    /**
     * Neutral button of the error dialog built in showError.
     */
    private fun onRetryDialogConfirm() {
        presenter.restartRecognition()
    }

    /**
     * Positive button of the error dialog built in showError.
     */
    private fun onRetryCameraClicked() {
        presenter.stopRecognition()
    }

    /**
     * Negative button of the error dialog built in showError.
     */
    private fun onRetryGalleryClicked() {
        presenter.showCameraPreview()
    }

    /**
     **********************************************************************************************
     * This is the Fragment Life Cycle block
     **********************************************************************************************
     */

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_face_recognition, container, false)
    }

    override fun onDestroyView() {
        // Dismissed before the view goes away so the non-cancelable error dialog does not stay on
        // screen for a view that no longer exists.
        dialog?.dismiss()
        super.onDestroyView()
        // If nothing used the controller earlier, this access builds it here, which still needs
        // the view to be available. Disabled first, so frames it still delivers reach no later view.
        controller.setEnabled(false)
        controller.release()
        // Cleared so the next access in a new view builds a controller bound to that view rather
        // than to the released one.
        viewController = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<TextView>(ViewIds.tvCapture).setOnClickListener {
            onCaptureClicked()
        }
        requireView().findViewById<ImageView>(ViewIds.ivFlash).setOnClickListener {
            onFlashClicked()
        }
        requireView().findViewById<ImageView>(ViewIds.ivGallery).setOnClickListener {
            onGalleryClicked()
        }
        requireView().findViewById<CheckBox>(ViewIds.cbAgree).setOnClickListener {
            onAgreeClicked()
        }
        requireView().findViewById<ImageView>(ViewIds.ivTakePhoto).setOnClickListener {
            onSwitchClicked()
        }
        // Runs on every view creation, so returning to this screen asks again; the answer arrives
        // in onCameraPermissionResult.
        cameraPermissionLauncher.launch(Manifest.permission.CAMERA)
    }

    /**
     **********************************************************************************************
     * This is the Presenter block
     **********************************************************************************************
     */

    private fun error(
        onCameraClick: () -> Unit,
        onGalleryClick: () -> Unit,
        onRetryClick: () -> Unit
    ) {
        // The built dialog is stored in dialog so onDestroyView can dismiss it, and each of its
        // three buttons runs one of the lambdas passed in.
        dialog = AlertDialog.Builder(requireContext()).apply {
            setTitle(R.string.recognition_time_error_title)
            setMessage(R.string.recognition_time_error_body)
            setPositiveButton(R.string.recognition_time_error_camera) { _, _ ->
                onCameraClick()
            }
            setNegativeButton(R.string.recognition_time_error_gallery) { _, _ ->
                onGalleryClick()
            }
            setNeutralButton(R.string.recognition_time_error_retry) { _, _ ->
                onRetryClick()
            }
            // With cancel off, back press and outside taps do nothing, so the dialog closes only
            // through one of the three buttons.
            setCancelable(false)
        }.show()
    }

    /**
     * The binder's providePresenter calls this to get the instance that Moxy then binds into the
     * presenter field.
     */
    @ProvidePresenter
    fun provide() = presenter

    /**
     * With enabled true the controller runs, the agree box is checked and locked, title, overlay
     * and hint show, and the take-photo button is GONE; false reverses each of these, except that
     * the title becomes INVISIBLE rather than GONE.
     */
    override fun setSendEnabled(enabled: Boolean) {
        controller.setEnabled(enabled)
        requireView().findViewById<CheckBox>(ViewIds.cbAgree).let {
            it.isChecked = enabled
            it.isEnabled = !enabled
        }
        // INVISIBLE keeps the title's layout space, so the views placed against it stay where they
        // are.
        requireView().findViewById<TextView>(ViewIds.tvTitle).visibility =
            if (!enabled) View.INVISIBLE else View.VISIBLE
        requireView().findViewById<FaceRecognitionOverlay>(ViewIds.overlay).visibility =
            if (enabled) View.VISIBLE else View.GONE
        requireView().findViewById<TextView>(ViewIds.tvHint).visibility =
            if (enabled) View.VISIBLE else View.GONE
        requireView().findViewById<ImageView>(ViewIds.ivTakePhoto).visibility =
            if (enabled) View.GONE else View.VISIBLE
    }

    override fun showPermissionDenied() {
        controller.startCamera()
    }

    override fun hidePermissionDenied() {
        pickImageLauncher.launch("image/*")
    }

    override fun setCountdown(count: Int) {
        // count is used as a drawable resource id for the gallery icon, not as a number shown to
        // the user.
        requireView().findViewById<ImageView>(ViewIds.ivGallery).setImageResource(count)
    }

    /**
     * page is treated as a string resource id by setText(Int); an id that is not a string resource
     * throws Resources.NotFoundException.
     */
    override fun setDuration(page: Int) {
        requireView().findViewById<TextView>(ViewIds.tvError).apply {
            visibility = View.VISIBLE
            setText(page)
        }
    }

    override fun showIdle() {
        controller.toggleFlash()
    }

    /**
     * Not stored in dialog, so onDestroyView does not dismiss it.
     */
    override fun showRecording() {
        AlertDialog.Builder(requireContext()).apply {
            setTitle(R.string.denied_permission_dialog_title)
            setMessage(R.string.denied_storage_permission_dialog_message)
            setPositiveButton(R.string.label_settings) { _, _ ->
                onSettingsDialogConfirm()
            }
            setNegativeButton(R.string.label_cancel) { _, _ ->
                onSettingsDialogCancel()
            }
            setCancelable(false)
            show()
        }
    }

    override fun hidePlayback() {
        // Opens the system app-details screen for this app, addressed by a package-scheme URI
        // built from the package name.
        with(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)) {
            data = Uri.fromParts("package", requireContext().packageName, null)
            startActivity(this)
        }
    }

    override fun showUploading() {
        controller.switchCamera()
    }

    override fun hideUploading() {
        controller.setErrorCallback(errorListener)
    }

    /**
     * Wires the error dialog as positive to onRetryCameraClicked, negative to
     * onRetryGalleryClicked and neutral to onRetryDialogConfirm.
     */
    override fun showError() {
        error(
            onCameraClick = { onRetryCameraClicked() },
            onGalleryClick = { onRetryGalleryClicked() },
            onRetryClick = { onRetryDialogConfirm() }
        )
    }

    override fun showRetry() {
        // The result comes back through storagePermissionLauncher into onStoragePermissionResult.
        storagePermissionLauncher.launch(Manifest.permission.READ_EXTERNAL_STORAGE)
    }

    override fun hideRetry() {
        controller.takePhoto()
    }

    override fun showPlayback() {
        // Hides the text that setDuration made visible.
        requireView().findViewById<TextView>(ViewIds.tvError).visibility = View.GONE
    }

    /**
     **********************************************************************************************
     * This is the camera callbacks block
     **********************************************************************************************
     */

    private val captureListener = object : FaceRecognizedListener {
        // Passed to the controller when it is built; each recognized face is reported to the
        // presenter as onRetry.
        override fun onFaceRecognized() {
            presenter.onRetry()
        }
    }

    private val photoListener = object : PhotoTakenListener {
        // Passed to the controller when it is built; the URI of a photo taken by the controller
        // goes to onImageSelected, while gallery picks go to onOptionalImageSelected instead.
        override fun onPhotoTaken(uri: Uri) {
            presenter.onImageSelected(uri)
        }
    }

    private val flashListener = object : FlashModeListener {
        // Passed to the controller when it is built; each flash mode change is reported to the
        // presenter.
        override fun onFlashModeChanged(flashMode: FlashMode) {
            presenter.onFlashModeSelected(flashMode)
        }
    }

    /**
     **********************************************************************************************
     * This is the BackHandler block
     **********************************************************************************************
     */

    override fun handleBackPress(): Boolean {
        presenter.onBackClicked()
        // Always reports the back press as consumed, so what happens next is left to the
        // presenter.
        return true
    }
}
