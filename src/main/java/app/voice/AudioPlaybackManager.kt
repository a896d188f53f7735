/*
 * Keeps one process-wide MediaPlayer that plays one voice file at a time and feeds progress to the
 * listener that owns that file. play hands the player to a new listener after resetting the
 * previous one, and prepares the file synchronously. attachListener and detachListener let a view
 * reconnect to, or drop from, playback already running for its file. While playing, a runnable on
 * the main looper pushes progress and elapsed seconds every 100 ms until pause, stop or completion
 * removes it. The owner is separate from the listener and is told only when playback resumes.
 */
package app.voice

import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper

object AudioPlaybackManager {

    var listenerRef: PlaybackListener? = null
        private set

    private var currentFile: String? = null

    private var ownerView: PlaybackOwner? = null

    fun setOwner(owner: PlaybackOwner?) {
        ownerView = owner
    }

    private val mainHandler: Handler = Handler(
        Looper.getMainLooper()
    )

    /**
     * Created lazily on first use, so the completion listener is installed once for the life of
     * the process.
     */
    private val player by lazy {
        MediaPlayer()
            .apply {
                // On completion the ticker stops and the file is cleared, so a later
                // attachListener for that file returns false.
                setOnCompletionListener {
                    listenerRef?.onStart()
                    removeTicker()
                    currentFile = null
                }
            }
    }

    private fun currentProgress(): Float {
        // Fraction played: 1500 ms of a 6000 ms file gives 0.25.
        return player.currentPosition
            .toFloat() / player.duration
    }

    private val progressRunnable: Runnable =
        object : Runnable {
            override fun run() {
                val currentPosition = player.currentPosition.toFloat()
                val progress = currentProgress()

                listenerRef?.apply {
                    setProgress(progress)
                    // Whole seconds, truncated: 2750 ms reports 2.
                    setTime(currentPosition.toInt() / 1000)
                }

                // Reposts itself, so once run it keeps ticking every 100 ms until removeTicker
                // takes it off the handler.
                mainHandler.postDelayed(this, 100)
            }
        }

    /**
     * Succeeds only while this listener's non-null file is the one playing. The listener then
     * takes over and is updated immediately.
     */
    fun attachListener(listener: PlaybackListener): Boolean {
        if (player.isPlaying &&
            listener.audioFile == currentFile &&
            listener.audioFile != null
        ){
            listenerRef = listener
            progressRunnable.run()
            return true
        }

        return false
    }

    /**
     * Only a listener for the current file clears the reference, and playback continues without a
     * listener.
     */
    fun detachListener(listener: PlaybackListener) {
        if (listener.audioFile == currentFile &&
            listener.audioFile != null) {
            listenerRef = null
        }
    }

    fun play(
        listener: PlaybackListener,
        onPrepared: () -> Unit = {}
    ): Boolean {
        if (listenerRef == listener) return false

        // The previous listener is reset before it loses the player.
        listenerRef?.reset()
        listenerRef = listener

        // A listener without a file still becomes listenerRef, but the player is left untouched
        // and false is returned.
        listener.audioFile?.let {
            currentFile = it
            player.run {
                // reset puts the shared player back in its idle state, which setDataSource
                // requires before loading a new file.
                reset()
                setDataSource(it)
                setOnPreparedListener { onPrepared() }
                prepare()
            }
            return true
        } ?: return false
    }

    fun pause() {
        if (player.isPlaying)
            player.pause()
        removeTicker()
    }

    /**
     * Pauses rather than releasing, so the player and current file remain available for a later
     * resume.
     */
    fun stop() {
        pause()
        listenerRef?.onStop()
    }

    fun resume() {
        // play never calls start, so playback of a newly prepared file begins here.
        player.start()
        progressRunnable.run()
        ownerView?.onPlaybackResumed()
    }

    fun seekTo2(progress: Float) {
        // Expects a fraction: 0.5 of an 8000 ms track seeks to 4000 ms.
        val seekPos = progress * player.duration.toFloat()
        player.seekTo(seekPos.toInt())
        listenerRef?.setProgress(currentProgress())
    }

    private fun removeTicker() {
        mainHandler.removeCallbacks(progressRunnable)
    }

    interface PlaybackListener {
        val audioFile: String?
        fun setProgress(progress: Float)
        fun setTime(secs: Int)
        fun onStart()
        fun onStop()
        fun reset()
    }

    interface PlaybackOwner {
        fun onPlaybackResumed()
    }

}
