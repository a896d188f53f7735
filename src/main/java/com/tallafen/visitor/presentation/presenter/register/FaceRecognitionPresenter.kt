/*
 * Drives a face recognition camera screen by turning detection, frame feedback and flash changes
 * into view commands, and it routes a selected image back under result code 7. A positive
 * detection starts a three-second timer and a ten-second timeout. When the timeout fires, it ends
 * recognizing and shows an error. Every change to the recognizing state resets the shown feedback
 * and, while recognizing, restarts the timeout, so the ten seconds count from the latest such
 * call.
 */
package com.tallafen.visitor.presentation.presenter.register

import air.HomeWAV.R
import android.net.Uri
import app.navigation.screens.AppNavigator
import app.scan.FlashMode
import app.scan.FrameFeedback
import app.views.RecordView
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import com.tallafen.visitor.presentation.BasePresenter
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.plusAssign
import moxy.InjectViewState
import java.util.concurrent.TimeUnit

@InjectViewState
class FaceRecognitionPresenter(private val router: AppNavigator) :
  BasePresenter<RecordView>() {

  /**
   * Holds only the timeout, apart from the base disposables. clear() lets it be emptied and reused
   * on each state change without cancelling the three-second timer.
   */
  private var timeErrorDisposables = CompositeDisposable()

  /**
   * Last feedback shown; it starts as NONE, so an initial NONE triggers no view call.
   */
  private var currentError = FrameFeedback.NONE

  fun showFlashButton() {
    viewState.showIdle()
  }

  fun onFaceDetected(detected: Boolean) {
    if (detected) {
      startChecking()
    } else {
      navigateBack()
    }
  }

  private fun navigateBack() {
    router.goBack()
  }

  private fun startChecking() {
    viewState.showPermissionDenied()
    startErrorChecking()
    startTimeErrorChecking()
  }

  fun onImageSelected(uri: Uri) {
    router.postResult(7, uri)
  }

  fun onOptionalImageSelected(uri: Uri?) {
    uri?.let(::onImageSelected)
  }

  fun onFeedbackChanged(error: FrameFeedback) {
    // Repeated feedback is ignored: TOO_DARK then TOO_DARK updates the view once, while TOO_DARK
    // then TOO_FAR updates it twice.
    if (currentError != error) {
      currentError = error
      when (error) {
        FrameFeedback.NONE -> viewState.showPlayback()
        FrameFeedback.TOO_MANY_FACES -> viewState.setDuration(R.string.recognition_error_too_many_faces)
        FrameFeedback.TOO_DARK -> viewState.setDuration(R.string.recognition_error_too_dark)
        FrameFeedback.TOO_BRIGHT -> viewState.setDuration(R.string.recognition_error_too_bright)
        FrameFeedback.TOO_FAR -> viewState.setDuration(R.string.recognition_error_too_far)
        FrameFeedback.TOO_CLOSE -> viewState.setDuration(R.string.recognition_error_too_close)
      }
    }
  }

  private fun startErrorChecking() {
    disposables() += Observable.timer(3, TimeUnit.SECONDS)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe {
          viewState.hideUploading()
        }
  }

  private fun startTimeErrorChecking() {
    timeErrorDisposables += Observable.timer(10, TimeUnit.SECONDS)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe { showTimeError() }
  }

  /**
   * Going through setRecognizing(false) clears the fired timeout and any feedback before the error
   * appears.
   */
  private fun showTimeError() {
    setRecognizing(false)
    viewState.showError()
  }

  fun updateRecognizing(recognizing: Boolean) = setRecognizing(recognizing)

  fun onCancelRecognition() = cancelRecognition()

  fun restartRecognition() = setRecognizing(true)


  private fun clearDisposables() = timeErrorDisposables.clear()

  private fun cancelRecognition() {
    clearDisposables()
    viewState.hideRetry()
  }

  fun onRetry() {
    cancelRecognition()
  }

  /**
   * Resets feedback and drops any pending timeout first; true then starts a fresh ten-second
   * timeout, while false leaves none running.
   */
  private fun setRecognizing(recognizing: Boolean) {
    viewState.setSendEnabled(recognizing)
    clearError()
    clearDisposables()
    if (recognizing) startTimeErrorChecking()
  }

  /**
   * Resetting to NONE lets the next feedback be shown again, even if it matches the previous one.
   */
  private fun clearError() {
    currentError = FrameFeedback.NONE
    viewState.showPlayback()
  }

  fun showProcessing() {
    viewState.showUploading()
  }

  override fun onDestroy() {
    super.onDestroy()
    clearDisposables()
  }

  fun onCloseClicked() = router.goBack()

  fun stopRecognition() = setRecognizing(false)

  fun startRecognition() = setRecognizing(true)

  fun onRetakeClicked() {
    viewState.hidePlayback()
    router.goBack()
  }

  fun onBackClicked() = router.goBack()

  fun onFlashModeSelected(flashMode: FlashMode) {
    val iconRes = when (flashMode) {
      FlashMode.OFF -> R.drawable.ic_flash_off
      FlashMode.ON -> R.drawable.ic_flash_on
      FlashMode.AUTO -> R.drawable.ic_flash_auto
    }
    viewState.setCountdown(iconRes)
  }

  fun setScanning(scanning: Boolean) {
    if (scanning) {
      viewState.hidePermissionDenied()
    } else {
      viewState.showRecording()
    }
  }

  fun showCameraPreview() {
    viewState.showRetry()
  }

  companion object
}
