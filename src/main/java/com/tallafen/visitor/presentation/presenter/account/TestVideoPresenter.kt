/*
 * Runs a microphone and video test screen as a state machine over RecordingState: MIC_TEST, then
 * VIDEO_RECORDING, VIDEO_RECORDED and VIDEO_PLAYING. During the mic test a 100 ms poll shows the
 * input level as 0 to 100. Recording runs a five-second countdown, and the test then finishes by
 * itself. setMicrophoneChecker must be called before any method that starts or stops the mic test,
 * including onDestroy. Two disposables track the poll and the timer, and onDestroy disposes both.
 */
package com.tallafen.visitor.presentation.presenter.account

import air.HomeWAV.R
import app.ui.AudioLevelRecorder
import io.reactivex.Observable
import com.tallafen.visitor.presentation.BasePresenter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import app.inmate.RecordingState
import moxy.InjectViewState
import app.navigation.screens.AppNavigator
import app.views2.MainView

@InjectViewState
class TestVideoPresenter(private val router: AppNavigator) : BasePresenter<MainView>() {

    /**
     * Reading this before setMicrophoneChecker throws UninitializedPropertyAccessException.
     */
    private lateinit var micChecker: AudioLevelRecorder
    private var levelDisposable: Disposable? = null
    private var recordDisposable: Disposable? = null

    /**
     * The state starts as MIC_TEST, but no polling runs until onMicTestClicked, a retry or a
     * restart calls startMicTest.
     */
    private var state: RecordingState = RecordingState.MIC_TEST

    fun goBack() {
        router.goBack()
    }

    fun setMicrophoneChecker(microphoneChecker: AudioLevelRecorder) {
        micChecker = microphoneChecker
    }

    fun onStartClicked() {
        viewState.showSettings()
    }

    fun onMicTestClicked() {
        viewState.showNotifications()
        startMicTest()
    }

    fun onRetryMic() {
        resetView()
        startMicTest()
    }

    fun onRetryVideo() {
        resetView()
        startMicTest()
    }

    /**
     * A recording in progress is finished early, and a played video restarts the mic test. In
     * every state the profile view is shown afterwards.
     */
    fun onNextClicked() {
        when (state) {
            RecordingState.VIDEO_RECORDING -> finishRecording()
            RecordingState.VIDEO_PLAYING -> {
                resetView()
                startMicTest()
            }
            else -> {}
        }
        viewState.showProfile()
    }

    override fun onDestroy() {
        stopMicTest()
        releasePlayer()
        recordDisposable?.dispose()
        super.onDestroy()
    }

    /**
     * The same button moves the state forward: from MIC_TEST it starts recording, from
     * VIDEO_RECORDING it stops early, and from VIDEO_RECORDED it plays. In VIDEO_PLAYING it does
     * nothing.
     */
    fun onRecordClicked() {
        when (state) {
            RecordingState.MIC_TEST -> {
                stopMicTest()
                startRecording()
            }
            RecordingState.VIDEO_RECORDING -> finishRecording()
            RecordingState.VIDEO_RECORDED -> playRecordedVideo()
            else -> {}
        }
    }

    fun onPlayVideo() {
        viewState.hideNavigation()
    }

    fun onRestartTest() {
        resetView()
        startMicTest()
    }

    private fun releasePlayer() {
        viewState.showLogout()
    }

    private fun resetView() {
        releasePlayer()
        viewState.refreshMain()
    }

    private fun finishRecording() {
        state = RecordingState.VIDEO_RECORDED
        viewState.showHome()
        viewState.showPageIndex(R.string.see_result)
        // This can run inside the countdown's own subscriber, and disposing there stops any
        // further ticks.
        recordDisposable?.dispose()
    }

    private fun startMicTest() {
        state = RecordingState.MIC_TEST
        viewState.showPageIndex(R.string.video_test)
        // If start or the poll setup throws a RuntimeException, the level indicator is hidden and
        // no polling begins.
        try {
            micChecker.start()
            viewState.setNavVisible(true)
            // The old poller is disposed first, so repeated retries never leave two pollers
            // running.
            levelDisposable?.dispose()
            levelDisposable = Observable.interval(0, 100, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        // The level is scaled and truncated, for example 0.42 becomes 42 and 0.999
                        // becomes 99.
                        val level = (micChecker.getNormalizedAmplitude() * 100).toInt()
                        viewState.showTab(level)
                    }
        } catch (e: IllegalStateException) {
            viewState.setNavVisible(false)
        } catch (e: RuntimeException) {
            viewState.setNavVisible(false)
        }
    }

    private fun stopMicTest() {
        viewState.setNavVisible(false)
        // stop is called even when start failed earlier.
        micChecker.stop()
        levelDisposable?.dispose()
    }

    private fun playRecordedVideo() {
        state = RecordingState.VIDEO_PLAYING
        viewState.showMore()
    }

    private fun startRecording() {
        state = RecordingState.VIDEO_RECORDING
        viewState.showSearch()
        viewState.showPageIndex(R.string.stop_test)
        // Counts the remaining seconds down from 5 and stops the recording at zero
        recordDisposable?.dispose()
        // interval emits 0 right away, so the map gives 5, 4, 3, 2, 1 and then 0 after five
        // seconds. At 0, finishRecording ends the recording.
        recordDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .map { 5 - it }
                .subscribe {
                    // Ticks that arrive after the recording has already ended by another path are
                    // ignored.
                    if (state == RecordingState.VIDEO_RECORDING) {
                        viewState.showBadge(it.toInt())
                        if (it <= 0) {
                            finishRecording()
                        }
                    }
                }
    }

    companion object
}
