/*
 * Hosts a camera screen that asks for the camera permission each time its view is created, passes
 * the answer to IdRecognitionPresenter, and turns the presenter's view calls into CameraController
 * actions and widget changes. A CameraController exists only between onViewCreated and
 * onDestroyView. Photo and flash events from it come back through two listener objects that
 * forward to the presenter. Clicks and back presses also go straight to the presenter, so the
 * screen's state is kept there rather than in this class.
 */
package com.tallafen.visitor.ui.fragment.register

import air.HomeWAV.R
import android.Manifest
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.camera.view.PreviewView
import app.base.ViewIds
import face.camera.CameraController
import face.camera.FlashModeListener
import face.camera.HiltIdRecognitionFragment
import face.camera.PhotoTakenListener
import com.tallafen.visitor.presentation.presenter.register.IdRecognitionPresenter
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import app.navigation.screens.BackHandler
import app.scan.FlashMode
import app.views.RecordButtonView

class IdRecognitionFragment :
    HiltIdRecognitionFragment(),
    RecordButtonView,
    BackHandler {

    /**
     * Registered as a field initializer because AndroidX requires registerForActivityResult to be
     * called before the fragment is created; the boolean result goes to the presenter's
     * onRecognitionToggled.
     */
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted -> handlePermissionResult(isGranted) }

    @InjectPresenter
    lateinit var presenter: IdRecognitionPresenter
    /**
     * Null before onViewCreated and after onDestroyView, so each view method below that uses it
     * does nothing outside that window.
     */
    private var cameraController: CameraController? = null

    private val uriListener = object : PhotoTakenListener {
        override fun onPhotoTaken(photoUri: Uri) {
            presenter.onImageSelected(photoUri)
        }
    }

    private val flashListener = object : FlashModeListener {
        override fun onFlashModeChanged(flashMode: FlashMode) {
            presenter.onFlashModeChanged(flashMode)
        }
    }

    private fun handlePermissionResult(isGranted: Boolean) =
        presenter.onRecognitionToggled(isGranted)

    private fun onCancelClick(view: View) = presenter.onCancelClicked()
    private fun onCaptureClick(view: View) = presenter.showTorchButton()
    private fun onFlashToggleClick(view: View) = presenter.showRecognitionError()

    override fun hideRecordingPanel() {
        cameraController?.toggleFlash()
    }

    override fun handleBackPress(): Boolean {
        presenter.onBackPressed()
        // Returning true marks the back press as consumed here; the presenter alone decides what
        // happens next.
        return true
    }

    override fun setDuration(lockedResId: Int) {
        requireView().findViewById<ImageView>(ViewIds.imageCapture).setImageResource(lockedResId)
    }

    override fun setRecording(isRecording: Boolean) {
        requireView().findViewById<TextView>(ViewIds.hint).apply {
            visibility = if (isRecording) View.VISIBLE else View.GONE
        }
    }

    override fun showPermissionDenied() {
        cameraController?.startCamera()
    }

    override fun hideRetry() {
        cameraController?.takePhoto()
    }

    @ProvidePresenter
    fun providePresenter(): IdRecognitionPresenter {
        return presenter
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_id_recognition, container, false)
    }

    override fun onDestroyView() {
        cameraController?.shutdown()
        // Cleared after shutdown so the null-safe calls above skip a stopped controller if the
        // presenter calls them later.
        cameraController = null
        presenter.cancelHintTimer()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        cameraController = CameraController(
            view.findViewById<PreviewView>(ViewIds.preview_view),
            this,
            uriListener,
            flashListener
        )

        view.findViewById<View>(ViewIds.textCancel).setOnClickListener { onCancelClick(it) }
        view.findViewById<View>(ViewIds.imageCapture).setOnClickListener { onCaptureClick(it) }
        view.findViewById<View>(ViewIds.imageFlash).setOnClickListener { onFlashToggleClick(it) }

        // Asked again on every view creation; the camera itself is started by
        // showPermissionDenied, not here.
        permissionLauncher.launch(Manifest.permission.CAMERA)
    }
}
