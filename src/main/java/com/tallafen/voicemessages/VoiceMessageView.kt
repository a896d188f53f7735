/*
 * Shows one recorded voice message with its waveform, a play/pause button and a delete button, and
 * drives its own MediaPlayer rather than PlaybackManager's. load stores the file name and builds a
 * prepared player plus waveform. The play button toggles playback, and while it plays a runnable
 * moves the waveform progress every 100 ms. Starting here pauses PlaybackManager, and once show
 * has registered this view, PlaybackManager's resume pauses it through onPlaybackStopped.
 * Detaching from the window releases the player, and reattaching rebuilds it from the stored file
 * name.
 */
package com.tallafen.voicemessages

import android.content.Context
import android.media.MediaPlayer
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import hint.ProgressListener
import res.Drawable
import res.Id
import res.Layout

internal class VoiceMessageView(
    context: Context
) : ConstraintLayout(context), PlaybackManager.PlaybackStopListener {
    var player: MediaPlayer? = null
    /**
     * Child views are looked up again on each access, so they are only valid after init has
     * inflated the layout.
     */
    private val ivPlay: ImageView get() = findViewById(Id.ivPlay)
    private val btnDelete: ImageButton get() = findViewById(Id.btnDelete)
    private val tvPlayingTime: TextView get() = findViewById(Id.tvPlayingTime)
    private val waveView: WaveView get() = findViewById(Id.waveView)

    /**
     * Dragging on the waveform gives a fraction that is turned into milliseconds, e.g. 0.25 of
     * 12000 ms seeks to 3000 ms.
     */
    private val seekListener = object : ProgressListener {
        override fun setProgress(progress: Float) {
            waveView.progress = progress
            player?.seekTo((progress * player!!.duration).toInt())
        }
    }
    var onDeleteListener: OnDeleteListener? = null
    private lateinit var fileName: String

    /**
     * handler is the view's own handler and is null while the view is detached, so the loop stops
     * posting then.
     */
    private val progressRunnable = object : Runnable {
        override fun run() {
            val player = player ?: return
            val currentPosition = player.currentPosition.toFloat()
            val duration = player.duration.toFloat()
            waveView.progress = currentPosition / duration
            handler?.postDelayed(this, 100)
        }
    }

    init {
        inflate(context, Layout.voiceMessage, this)
        ivPlay.setOnClickListener {
            if (player?.isPlaying == true) {
                pausePlayback()
            } else {
                startPlayback()
            }
        }

        btnDelete.setOnClickListener {
            pausePlayback()
            onDeleteListener?.onDelete()
        }
    }

    private fun preparePlayer() {
        loadWaveform()
        val player = MediaPlayer()
        player.setDataSource(fileName)
        player.prepare()

        player.setOnPreparedListener { mp: MediaPlayer ->
            tvPlayingTime.text =
                RecButton.timeFormatter.format(mp.duration / 1000)
        }
        player.setOnCompletionListener {
            pausePlayback()
            waveView.progress = 0f
        }

        // The previous player is released only after the new one is prepared, so loading another
        // file frees the old one.
        this.player?.release()
        this.player = player
        waveView.progressListener = seekListener
    }

    private fun loadWaveform() {
        val waveForm = AudioWaveform.loadAudioFile(fileName, null)
            .getWaveform()
        waveView.setData(waveForm)
    }

    private fun startPlayback() {
        player?.start()
        handler?.postDelayed(progressRunnable, 100)
        ivPlay.setImageResource(Drawable.pause)
        PlaybackManager.pauseAll()
    }

    fun pausePlayback() {
        player?.takeIf { it.isPlaying }?.pause()
        handler?.removeCallbacks(progressRunnable)
        ivPlay.setImageResource(Drawable.play)
    }

    fun reset() {
        PlaybackManager.setView(null)
        visibility = INVISIBLE
        waveView.progress = 0f
        tvPlayingTime.text = ""
    }

    fun load(fileName: String) {
        this.fileName = fileName
        preparePlayer()
    }

    fun show() {
        PlaybackManager.setView(this)
        visibility = VISIBLE
    }

    override fun onPlaybackStopped() {
        pausePlayback()
    }

    /**
     * Rebuilds a player released by onDetachedFromWindow, but only once load has set a file name.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (player == null && ::fileName.isInitialized)
            preparePlayer()
    }

    override fun onDetachedFromWindow() {
        pausePlayback()
        player?.release()
        player = null
        super.onDetachedFromWindow()
    }

    /**
     * Whole seconds of the loaded file, or null when there is no player.
     */
    val duration get() = player?.let { it.duration / 1000 }

    fun interface OnDeleteListener {
        fun onDelete()
    }
}
