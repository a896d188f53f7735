package com.tallafen.visitor.presentation.presenter.register

import air.HomeWAV.R
import android.net.Uri
import app.navigation.screens.AppNavigator
import app.navigation.screens.DocumentCropScreen
import app.scan.FlashMode
import app.views.RecordButtonView
import ck.p_2
import com.tallafen.visitor.presentation.BasePresenter
import fk.c_2
import moxy.InjectViewState
import java.util.concurrent.TimeUnit

@InjectViewState
class IdRecognitionPresenter(private val router: AppNavigator) :
  BasePresenter<RecordButtonView>() {

  /**
   * Overwritten by each startHintTimer call, so cancelHintTimer disposes only the latest
   * subscription.
   */
  private var hintDisposable: c_2? = null

  fun onRecognitionToggled(enabled: Boolean) {
    if (enabled) {
      startRecognition()
    } else {
      closeScreen()
    }
  }

  private fun closeScreen() = router.popScreen()

  private fun startRecognition() {
    viewState.showPermissionDenied()
    startHintTimer()
  }

  private fun startHintTimer() {
    viewState.setRecording(true)
    hintDisposable = p_2.Q(5, TimeUnit.SECONDS)
      .F(ek.a_2.a())
      .J {
        viewState.setRecording(false)
      }
  }

  fun cancelHintTimer() {
    hintDisposable?.dispose()
  }

  fun showTorchButton() {
    viewState.hideRecordingPanel()
  }

  fun onImageSelected(uri: Uri) {
    // The selected uri is handed to the crop screen. This presenter keeps no copy.
    router.navigateTo(DocumentCropScreen(uri))
  }

  fun showRecognitionError() {
    viewState.hideRetry()
  }

  fun onBackPressed() = router.popScreen()

  fun onFlashModeChanged(flashMode: FlashMode) {
    // An exhaustive when, so every FlashMode value needs an icon here.
    val iconRes = when (flashMode) {
      FlashMode.OFF -> R.drawable.ic_flash_off
      FlashMode.ON -> R.drawable.ic_flash_on
      FlashMode.AUTO -> R.drawable.ic_flash_auto
    }
    viewState.setDuration(iconRes)
  }

  fun onCancelClicked() = router.popScreen()

  companion object
}
