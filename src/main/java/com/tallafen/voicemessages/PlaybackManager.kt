/*
 * Keeps one shared MediaPlayer for voice messages and sends its progress to whichever
 * PlaybackListener currently owns playback. A caller binds with start2, which loads and prepares
 * the listener's file, then calls resume to play. pausePlayer, pauseAll and seekTo2 act on that
 * same player, and completion clears the current file. A listener re-created for the file already
 * playing can rejoin through attach, and the registered PlaybackStopListener is told to stop
 * whenever resume starts this player.
 */
package com.tallafen.voicemessages

import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper

internal object PlaybackManager {
    private var audioFile: String? = null
    private var view: PlaybackStopListener? = null
    var listener: PlaybackListener? = null
        private set

    private val handler = Handler(Looper.getMainLooper())
    /**
     * Runs on the main looper and reposts itself every 100 ms until stopProgressUpdates removes
     * it; a position of 2500 ms is reported as 2 seconds.
     */
    private val progressUpdater = object : Runnable {
        override fun run() {
            val position = player.currentPosition.toFloat()
            val progress = progressFraction
            listener?.let {
                it.setProgress(progress)
                it.setTime(position.toInt() / 1000)
            }
            handler.postDelayed(this, 100L)
        }
    }

    /**
     * Created on first use, so the completion callback is wired exactly once.
     */
    private val player by lazy { createPlayer() }
    /**
     * Position over duration, e.g. 2500 ms of 10000 ms gives 0.25.
     */
    private val progressFraction: Float
        get() = player.currentPosition.toFloat() / player.duration

    /**
     * Succeeds only while the player is playing this listener's non-null file, and then pushes
     * progress at once.
     */
    fun attach(listener: PlaybackListener): Boolean =
        if (player.isPlaying && listener.audioFile == audioFile && listener.audioFile != null) {
            this.listener = listener
            progressUpdater.run()
            true
        } else false

    fun detach(listener: PlaybackListener) {
        if (listener.audioFile == audioFile && listener.audioFile != null) {
            this.listener = null
        }
    }

    /**
     * Prepares synchronously but does not start playback, so resume must follow; returns false
     * when this listener is already bound.
     */
    fun start2(listener: PlaybackListener, onPrepared: () -> Unit = {}): Boolean {
        if (this.listener == listener) {
            return false
        }
        this.listener?.onDetached()
        this.listener = listener
        audioFile = listener.audioFile ?: return false
        player.reset()
        player.setDataSource(audioFile)
        player.setOnPreparedListener { onPrepared() }
        player.prepare()
        return true
    }

    fun pausePlayer() {
        if (player.isPlaying) {
            player.pause()
        }
        stopProgressUpdates()
    }

    fun pauseAll() {
        pausePlayer()
        listener?.pause()
    }

    /**
     * startFrom is a fraction of the track: 0.5 of 8000 ms seeks to 4000 ms.
     */
    fun seekTo2(startFrom: Float) {
        val progress = (startFrom * player.duration)
        player.seekTo(progress.toInt())
        listener?.setProgress(progressFraction)
    }

    fun setView(view : PlaybackStopListener?){
        this.view = view
    }

    fun resume() {
        player.start()
        progressUpdater.run()
        view?.onPlaybackStopped()
    }

    private fun stopProgressUpdates() {
        handler.removeCallbacks(progressUpdater)
    }

    private fun onPlaybackComplete(player: MediaPlayer) {
        listener?.onCompleted()
        stopProgressUpdates()
        // Clearing the file makes later attach calls for it fail.
        audioFile = null
    }

    private fun createPlayer(): MediaPlayer {
        return MediaPlayer().apply {
            setOnCompletionListener { onPlaybackComplete(it) }
        }
    }

    interface PlaybackListener {
        val audioFile: String?
        fun onDetached()
        fun onCompleted()
        fun pause()
        fun setProgress(progress: Float)
        fun setTime(seconds: Int)
    }

    interface PlaybackStopListener {
        fun onPlaybackStopped()
    }
}
