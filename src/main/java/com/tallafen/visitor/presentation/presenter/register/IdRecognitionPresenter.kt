/*
 * Drives an ID document camera screen. Enabling recognition shows the camera state and a
 * five-second hint, while disabling or cancelling goes back. A selected image opens the crop
 * screen for that Uri, and flash mode changes are shown as a matching icon.
 */
package com.tallafen.visitor.presentation.presenter.register

import air.HomeWAV.R
import android.net.Uri
import app.navigation.screens.AppNavigator
import app.navigation.screens.DocumentCropScreen
import app.scan.FlashMode
import app.views.RecordButtonView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import com.tallafen.visitor.presentation.BasePresenter
import moxy.InjectViewState
import java.util.concurrent.TimeUnit

@InjectViewState
class IdRecognitionPresenter(private val router: AppNavigator) :
  BasePresenter<RecordButtonView>() {

  private var hintDisposable: Disposable? = null

  fun onRecognitionToggled(enabled: Boolean) {
    if (enabled) {
      startRecognition()
    } else {
      closeScreen()
    }
  }

  private fun closeScreen() = router.goBack()

  private fun startRecognition() {
    viewState.showPermissionDenied()
    startHintTimer()
  }

  private fun startHintTimer() {
    viewState.setRecording(true)
    // Each call replaces the stored disposable, so cancelHintTimer stops only the latest timer.
    hintDisposable = Observable.timer(5, TimeUnit.SECONDS)
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe {
        viewState.setRecording(false)
      }
  }

  fun cancelHintTimer() {
    // Does nothing if no timer has been started yet.
    hintDisposable?.dispose()
  }

  fun showTorchButton() {
    viewState.hideRecordingPanel()
  }

  fun onImageSelected(uri: Uri) {
    router.navigateTo(DocumentCropScreen(uri))
  }

  fun showRecognitionError() {
    viewState.hideRetry()
  }

  fun onBackPressed() = router.goBack()

  fun onFlashModeChanged(flashMode: FlashMode) {
    val iconRes = when (flashMode) {
      FlashMode.OFF -> R.drawable.ic_flash_off
      FlashMode.ON -> R.drawable.ic_flash_on
      FlashMode.AUTO -> R.drawable.ic_flash_auto
    }
    viewState.setDuration(iconRes)
  }

  fun onCancelClicked() = router.goBack()

  companion object
}
