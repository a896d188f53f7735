/*
 * Abstract presenter that holds two chosen images, a profile image URI and an IdData carrying an
 * ID image URI, and updates the view each time either one changes. A granted camera permission
 * keyed "profile" or "id" navigates to the face or ID recognition screen and registers a listener
 * that stores the returned value. A gallery pick can also supply the ID image through
 * onIdPhotoSelected. Each setter stores its value and then calls updateSubmitState, which calls
 * hideMedia once both URIs are present and startPlayback otherwise. After that the setter hands
 * the new URI to the view. Subclasses supply openCamera, which is reached through
 * onSourceSelected.
 */
package com.tallafen.visitor.presentation.presenter.account

import air.HomeWAV.R
import android.net.Uri
import com.tallafen.visitor.presentation.BasePresenter
import app.permission.RequestResult
import app.navigation.screens.AppNavigator
import app.navigation.screens.FaceRecognitionScreen
import app.navigation.screens.IdRecognitionScreen
import app.navigation.screens.ResultListener
import app.scan.IdData
import app.views2.MediaView
import model.inmate.IdRequestBody
import model.photo.ImageSource

abstract class BaseEditPhotosPresenter<V : MediaView>(
    private val router: AppNavigator
) : BasePresenter<V>() {

    protected var imageUri: Uri? = null
        private set
    protected var idData: IdData? = null
        private set

    /**
     * True only when both URIs exist, so an IdData whose uri is null still counts as a missing ID
     * photo.
     */
    private val hasAllPhotos
        get() = (idData?.uri != null) && (imageUri != null)

    private fun updateSubmitState() {
        if (hasAllPhotos)
            viewState.hideMedia()
        else
            viewState.startPlayback()
    }

    private fun showDeniedCameraPermission() {
        viewState.showDuration(R.string.denied_camera_permission_dialog_message)
    }

    private fun showDeniedStoragePermission() {
        viewState.showDuration(R.string.denied_storage_permission_dialog_message)
    }

    private fun showPermissionGranted() {
        viewState.stopPlayback()
    }

    private fun openGallery() {
        viewState.resetPlayer()
    }

    private fun launchIdPhotoPicker() {
        router.navigateTo(IdRecognitionScreen)
        // 8 is the result code of the ID recognition screen
        router.addResultListener(8, object : ResultListener {
            // The listener unregisters itself before checking the result type, so a result of
            // another type still removes it and leaves the stored state unchanged.
            override fun onResult(result: Any?) {
                router.removeResultListener(8)
                if (result is IdData) {
                    setIdData(result)
                }
            }
        })
    }

    private fun launchProfilePhotoPicker() {
        router.navigateTo(FaceRecognitionScreen)
        // 7 is the result code of the face recognition screen
        router.addResultListener(7, object : ResultListener {
            override fun onResult(result: Any?) {
                router.removeResultListener(7)
                if (result is Uri) {
                    setImageUri(result)
                }
            }
        })
    }

    fun onPermissionResult(result: RequestResult) {
        when {
            // Any denial shows the camera message, whatever the key. A granted result with a key
            // other than "profile" or "id" does nothing.
            !result.isGranted -> showDeniedCameraPermission()
            result.key == "profile" -> launchProfilePhotoPicker()
            result.key == "id" -> launchIdPhotoPicker()
        }
    }

    fun onStoragePermissionResult(granted: Boolean) {
        if (granted)
            showPermissionGranted()
        else
            showDeniedStoragePermission()
    }

    protected fun setIdData(idData: IdData) {
        this.idData = idData
        // The submit state is updated before the image is shown, so it already counts the new ID
        // photo.
        updateSubmitState()
        viewState.showImage(idData.uri)
    }

    fun onIdPhotoSelected(uri: Uri?) {
        if (uri != null) {
            // A gallery pick gets an empty IdRequestBody, and a null uri leaves the current ID
            // data in place.
            val idData = IdData(uri, IdRequestBody())
            setIdData(idData)
        }
    }

    protected fun setImageUri(imageUri: Uri) {
        this.imageUri = imageUri
        updateSubmitState()
        viewState.showVideo(imageUri)
    }

    abstract fun openCamera()

    fun onProfileClicked() {
        viewState.showCaption("profile")
    }

    fun onSourceSelected(source: ImageSource) {
        when (source) {
            ImageSource.CAMERA -> openCamera()
            // Any other source is ignored.
            ImageSource.GALLERY -> openGallery()
            else -> {}
        }
    }
}
