/*
 * Drives a document crop screen: it loads the image at a given Uri, shows a scaled preview with
 * detected corner markers, and crops the full-size bitmap using the user's points. It then saves
 * the crop and runs recognition on it. Bitmaps are kept in fields between calls, so the expected
 * order is setImageUri, loadImagePreview, onCropButtonClicked, then onSaveButtonClicked; the later
 * steps return early when an earlier result is missing. Each async step shows progress while it
 * runs and logs any failure. A five-second timer started on first attach clears the recording
 * state unless cancelled first.
 */
package com.tallafen.visitor.presentation.presenter.register

import android.graphics.Bitmap
import android.graphics.PointF
import android.net.Uri
import app.navigation.screens.AppNavigator
import app.registration.DriverLicenseParser
import app.registration.PerspectiveCropper
import app.views.MediaView
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxkotlin.plusAssign
import com.tallafen.visitor.presentation.BasePresenter
import moxy.InjectViewState
import java.util.concurrent.TimeUnit

@InjectViewState
class DocumentCropPresenter(
  private val documentCropInteractor: PerspectiveCropper,
  private val documentRecognitionInteractor: DriverLicenseParser,
  private val router: AppNavigator
) : BasePresenter<MediaView>() {

  /**
   * Set only by setImageUri with a non-null Uri; reading it earlier throws, so loadImagePreview
   * needs that call first.
   */
  private lateinit var imageUri: Uri
  private var originalBitmap: Bitmap? = null
  private var croppedBitmap: Bitmap? = null
  private var previewBitmap: Bitmap? = null
  private var hintTimerDisposable: Disposable? = null

  fun setImageUri(uri: Uri?) {
    uri?.let {
      imageUri = it
    }
  }

  override fun onFirstViewAttach() {
    viewState.setRecording(true)
    hintTimerDisposable = Observable.timer(5L, TimeUnit.SECONDS)
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe {
        viewState.setRecording(false)
      }
  }

  private fun closeScreen() {
    router.goBack()
    router.goBack()
  }

  private fun setLoading(loading: Boolean) {
    viewState.setProgressVisible(loading)
    viewState.setMediaLoading(!loading)
  }

  fun loadImagePreview(previewWidth: Int, previewHeight: Int) {
    disposables += documentCropInteractor.loadBitmap(imageUri)
        .doOnSubscribe { setLoading(true) }
        .doFinally { setLoading(false) }
        .subscribe({
          originalBitmap = it
          val previewBitmap =
            documentCropInteractor.scaleToPreview(it, previewWidth, previewHeight)
          this.previewBitmap = previewBitmap
          viewState.showImage(previewBitmap)
          // Corners are detected on the preview rather than the original, so the markers match the
          // coordinates of the shown image.
          val markers = documentCropInteractor.detectCorners(previewBitmap)
          viewState.showMarkers(markers)
        }, PreviewErrorLogger)
  }

  fun onCropButtonClicked(points: Map<Int, PointF>) {
    val originalBitmap = this.originalBitmap ?: return
    val previewBitmap = this.previewBitmap ?: return

    // Both bitmaps are passed along with the view's points, which were placed over the preview.
    disposables += documentCropInteractor.cropAsync(originalBitmap, previewBitmap, points)
        .doOnSubscribe { setLoading(true) }
        .doFinally { setLoading(false) }
        .subscribe(
          {
            croppedBitmap = it
            viewState.showThumbnail(it)
          },
          CropErrorLogger
        )
    // Runs right away on click, not after the crop finishes.
    viewState.setRecording(false)
  }

  fun onSaveButtonClicked() {
    val bitmap = croppedBitmap ?: return
    // doFinally sits after flatMap, so progress stays visible through both saving and recognition.
    disposables += documentCropInteractor.saveBitmap(bitmap)
        .doOnSubscribe { setLoading(true) }
        .flatMap { documentRecognitionInteractor.recognize(it) }
        .doFinally { setLoading(false) }
        .subscribe(
          {
            // The screen is closed before the recognition result is dispatched under code 8.
            closeScreen()
            router.dispatchResult(8, it)
          },
          SaveErrorLogger
        )
  }

  fun cancelHintTimer() {
    hintTimerDisposable?.dispose()
  }

  fun restorePreview() {
    previewBitmap?.let { viewState.showImage(it) }
  }

  fun onBackClicked() = closeScreen()

  fun onBackPressed() = router.goBack()

  companion object
}
