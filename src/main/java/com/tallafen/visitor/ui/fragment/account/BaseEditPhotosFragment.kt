/*
 * Base fragment that carries out photo picking for a subclass's presenter. It shows a bottom-sheet
 * source picker, asks for camera or storage permissions, opens the system content picker for
 * images, and passes each result back to the presenter. The three activity-result launchers are
 * created as property initializers, which registerForActivityResult requires to happen before the
 * fragment is started. Errors appear in one non-cancelable dialog whose positive button opens this
 * app's system settings page. The progress methods toggle a view with id progressLayout, so the
 * subclass layout is expected to include it.
 */
package com.tallafen.visitor.ui.fragment.account

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import com.tallafen.visitor.R
import com.tallafen.visitor.presentation.presenter.account.BaseEditPhotosPresenter
import app.inmate.view.BaseView
import app.ui.BaseFragment
import app.ui.gesture.PermissionRequestContract
import app.ui.gesture.RequestInput
import app.ui.gesture.RequestResult
import app.media3.PhotoSource

abstract class BaseEditPhotosFragment<View : BaseView> : BaseFragment(), BaseView {
    abstract val presenter: BaseEditPhotosPresenter<View>
    /**
     * The contract's RequestResult goes to the presenter unchanged through onCameraResult.
     */
    private val cameraPermissionLauncher = registerForActivityResult(
        PermissionRequestContract(),
        ::onCameraResult
    )

    private val storagePermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions(),
        ::onPermissionsResult
    )

    private val galleryLauncher = registerForActivityResult(
        ActivityResultContracts.GetContent(),
        ::onGalleryResult
    )
    /**
     * Holds the error dialog currently on screen, so that a newer dialog or onDestroyView can
     * dismiss it.
     */
    private var dialog: AlertDialog? = null

    override fun pickImageSource() {
        // A new picker is built on each call, and the presenter decides what a chosen source leads
        // to.
        val dialog = SourcePickerDialog()
        dialog.setSourceListener(object : SourcePickerDialog.SourceListener {
            override fun onSourceSelected(source: PhotoSource) {
                presenter.onPhotoSourceSelected(source)
            }
        })
        dialog.show(parentFragmentManager, "SourcePickerDialog")
    }

    override fun showErrorDialog(messageId: Int) {
        // Dismissing first keeps at most one error dialog visible when errors arrive one after
        // another.
        dialog?.dismiss()
        dialog = AlertDialog.Builder(requireContext())
            .setTitle(R.string.title_error)
            .setMessage(messageId)
            .setPositiveButton(R.string.btn_settings, ::onSettingsClick)
            .setNegativeButton(R.string.btn_cancel, ::onCancelClick)
            .setCancelable(false)
            .show()
    }

    override fun showProgress() {
        requireView().findViewById<android.view.View>(R.id.progressLayout).visibility = android.view.View.VISIBLE
    }

    override fun hideProgress() {
        requireView().findViewById<android.view.View>(R.id.progressLayout).visibility = android.view.View.GONE
    }

    override fun pickImage() {
        // The MIME filter limits the picker to images. If the user backs out, the Uri is null, and
        // onGalleryResult passes it on as it is.
        galleryLauncher.launch("image/*")
    }

    override fun requestStoragePermission() {
        // Below Android 13 a single storage permission covers media. From 13 on, images and video
        // are requested separately.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            storagePermissionLauncher.launch(
                arrayOf(
                    Manifest.permission.READ_EXTERNAL_STORAGE
                )
            )
        } else {
            storagePermissionLauncher.launch(
                arrayOf(
                    Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.READ_MEDIA_VIDEO
                )
            )
        }
    }

    override fun requestCameraPermission(key: String) {
        cameraPermissionLauncher.launch(
            RequestInput(
                key,
                Manifest.permission.CAMERA
            )
        )
    }

    private fun onCameraResult(result: RequestResult) {
        presenter.onCameraPermissionResult(result)
    }

    private fun onPermissionsResult(permissions: Map<String, Boolean>) {
        // Any single grant counts as success: images granted and video denied gives true. An empty
        // map, as from a cancelled request, gives false.
        val anyGranted = permissions.values.any { it }
        presenter.onStoragePermissionResult(anyGranted)
    }

    private fun onCancelClick(dialog: DialogInterface, which: Int) = Unit

    private fun onSettingsClick(dialog: DialogInterface, which: Int) {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        // The package URI makes the settings screen open on this app's details page.
        intent.data = Uri.fromParts("package", requireContext().packageName, null)
        startActivity(intent)
    }

    private fun onGalleryResult(uri: Uri?) {
        presenter.onImagePicked(uri)
    }

    override fun onDestroyView() {
        // Dismissing here stops the dialog from outliving the fragment's view.
        dialog?.dismiss()
        super.onDestroyView()
    }

    companion object
}
