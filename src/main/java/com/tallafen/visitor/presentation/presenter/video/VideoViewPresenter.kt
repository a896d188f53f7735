/*
 * Plays a video stream through an ExoPlayer supplied from outside. Both fields are lateinit, so
 * setPlayer must run before the first view attach and setStreamUrl must run before playStream. On
 * attach the view shows loading and receives the player. playStream then starts playback over
 * https. The listener clears loading once the player is ready, or shows an error and exits if
 * playback fails.
 */
package com.tallafen.visitor.presentation.presenter.video

import air.HomeWAV.R
import io.reactivex.Observable
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.tallafen.visitor.presentation.BasePresenter
import io.reactivex.android.schedulers.AndroidSchedulers
import moxy.InjectViewState
import app.navigation.screens.AppNavigator
import app.tutorial.presentation.TutorialView
import app.rx.plusAssign
import java.util.concurrent.TimeUnit

@InjectViewState
class VideoViewPresenter(
    private val router: AppNavigator,
) : BasePresenter<TutorialView>() {
    private lateinit var streamUrl: String
    private lateinit var player: ExoPlayer

    private val playerListener = object : Player.Listener {
        override fun onPlaybackStateChanged(playbackState: Int) {
            // Only READY clears the spinner. BUFFERING, IDLE and ENDED leave the loading state as
            // it is.
            if (playbackState == Player.STATE_READY) {
                hideLoading()
            }
        }

        override fun onPlayerError(error: PlaybackException) {
            showErrorAndExit()
        }
    }

    // Forces the stream onto https when it isn't already
    private fun toHttps(url: String): String {
        return if (!url.startsWith("https") && url.startsWith("http")) url.replaceFirst("http", "https") else url
    }

    // Shows the error, then leaves the screen after a short delay
    private fun showErrorAndExit() {
        viewState.setLoading(false)
        viewState.showErrorCode(R.string.video_load_error)
        // Observed on the main thread so router.exit runs there. The timer is held in disposables
        // with the presenter's other subscriptions.
        disposables += Observable.timer(2L, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                router.exit()
            }
    }

    private fun hideLoading() {
        viewState.setLoading(false)
    }

    private fun startPlayback(url: String) {
        val mediaItem = MediaItem.fromUri(url)
        player.setMediaItem(mediaItem)
        player.addListener(playerListener)
        player.prepare()
        player.play()
    }

    override fun onFirstViewAttach() {
        viewState.setLoading(true)
        viewState.displayState(player)
    }

    override fun releaseResources() {
        player.stop()
        player.release()
    }

    fun setPlayer(exoPlayer: ExoPlayer) {
        this.player = exoPlayer
    }

    fun setStreamUrl(url:String){
        streamUrl = url
    }

    fun close() {
        router.exit()
    }

    fun pausePlayback() {
        // The listener is removed before pausing, so state changes that follow the pause do not
        // reach hideLoading or showErrorAndExit.
        player.removeListener(playerListener)
        player.pause()
    }

    fun playStream() {
        startPlayback(toHttps(streamUrl))
    }

    companion object
}
