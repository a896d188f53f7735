/*
 * Connects the MediaView callbacks of a photo-editing screen to activity-result launchers, a
 * source picker and a permission-denied dialog. The presenter calls these view methods to ask for
 * camera permission, storage permission, an image pick or a source choice. Each outcome returns
 * through a handle method into the matching callback on the presenter that the subclass supplies.
 * The launchers are registered in property initializers, because the Activity Result API needs
 * registration before the fragment is started.
 */
package app.ui

import air.HomeWAV.R

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.widget.Button

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog

import app.base.ViewIds
import app.permission.PermissionRequestContract
import app.permission.RequestInput
import app.permission.RequestResult
import app.views2.MediaView

import com.tallafen.visitor.presentation.presenter.account.BaseEditPhotosPresenter

import fragment.BaseMvpFragment

import model.photo.ImageSource

abstract class BasePermissionsFragment<View : MediaView> : BaseMvpFragment(), MediaView {

    private var alertDialog: AlertDialog? = null

    /**
     * Camera requests go through PermissionRequestContract with a caller-given key, and the
     * outcome comes back as a RequestResult.
     */
    private val cameraPermissionLauncher =
        registerForActivityResult(PermissionRequestContract()) { handleCaptureResult(it) }

    private val storagePermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            handlePermissionResult(granted)
        }

    private val pictureLauncher =
        registerForActivityResult(ActivityResultContracts.GetContent()) { handlePictureResult(it) }

    /**
     * Opens the system details page for this app so the user can grant a denied permission there.
     */
    private fun openAppSettings() {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
            data = Uri.fromParts("package", requireContext().packageName, null)
        }
        startActivity(intent)
    }

    private fun handleCaptureResult(result: RequestResult) {
        presenter().onPermissionResult(result)
    }

    private fun handlePermissionResult(isGranted: Boolean) {
        presenter().onStoragePermissionResult(isGranted)
    }

    private fun handlePictureResult(data: Uri?) {
        presenter().onIdPhotoSelected(data)
    }

    private fun onSettingsClicked(dialog: DialogInterface, which: Int) {
        openAppSettings()
    }

    private fun onCancelClicked(dialog: DialogInterface, which: Int) {
        //Nothing to do
    }

    /**
     * This is called each time a result arrives, so the subclass must be able to supply the
     * presenter at that point.
     */
    abstract fun presenter(): BaseEditPhotosPresenter<View>

    /**
     * hideMedia shows buttonNext and startPlayback hides it. Both need the fragment's view to
     * exist.
     */
    override fun hideMedia() {
        requireView().findViewById<Button>(ViewIds.buttonNext).visibility = android.view.View.VISIBLE
    }

    /**
     * Any earlier dialog is dismissed first so only one is ever shown. The dialog cannot be
     * cancelled, so the user must choose Settings or Cancel.
     */
    override fun showDuration(messageResId: Int) {
        alertDialog?.dismiss()
        alertDialog = AlertDialog.Builder(requireContext())
            .setTitle(R.string.denied_permission_dialog_title)
            .setMessage(messageResId)
            .setPositiveButton(R.string.label_settings, ::onSettingsClicked)
            .setNegativeButton(R.string.label_cancel, ::onCancelClicked)
            .setCancelable(false)
            .show()
    }

    /**
     * The dialog is dismissed before the view goes away so its window does not outlive the
     * fragment.
     */
    override fun onDestroyView() {
        alertDialog?.dismiss()
        super.onDestroyView()
    }

    override fun showCaption(key: String) {
        cameraPermissionLauncher.launch(RequestInput(key, Manifest.permission.CAMERA))
    }

    override fun stopPlayback() {
        pictureLauncher.launch("image/*")
    }

    override fun startPlayback() {
        requireView().findViewById<Button>(ViewIds.buttonNext).visibility = android.view.View.GONE
    }

    override fun resetPlayer() {
        storagePermissionLauncher.launch(Manifest.permission.READ_EXTERNAL_STORAGE)
    }

    /**
     * Each call creates a new picker sheet, which forwards the chosen ImageSource to the
     * presenter.
     */
    override fun releaseMedia() {
        SourcePickerSheet()
            .apply {
                setListener(object : SourcePickerSheet.SourceListener {
                    override fun onSourceSelected(source: ImageSource) {
                        presenter().onSourceSelected(source)
                    }
                })
            }
            .show(parentFragmentManager, "SourcePickerDialog")
    }

    companion object {}
}
