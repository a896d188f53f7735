/*
 * Layout view that previews one audio file with its own MediaPlayer, a waveform that both shows
 * and sets the position, and play/pause and delete buttons. setFileName loads the waveform and
 * prepares a new player. Detaching from the window releases the player, and reattaching rebuilds
 * it once a file has been set. While playing, a ticker reposts every 100 ms to move the waveform
 * progress. Coordination with AudioPlaybackManager runs both ways: starting this preview stops the
 * manager, and while this view is the manager's owner, resuming the manager pauses this preview.
 */
package app.voice

import android.content.Context
import android.media.MediaPlayer
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.tallafen.voicemessages.AudioWaveform
import com.tallafen.voicemessages.R
import com.tallafen.voicemessages.RecButton
import com.tallafen.voicemessages.WaveView

class VoicePlayerView(
    context: Context,
) : ConstraintLayout(
    context
),
    AudioPlaybackManager.PlaybackOwner
{

    var player: MediaPlayer? = null
    // Unset until setFileName is called. onAttachedToWindow checks isInitialized, so a view
    // attached before a file is set skips preparing.
    private lateinit var fileName: String
    var onDeleteListener: OnDeleteListener? = null

    init {
        setupViews()

        findViewById<View>(R.id.iv_play_pause)
            .setOnClickListener {
                if (player?.isPlaying == true)
                    pausePlayback()
                else
                    startPlayback()
            }

        findViewById<View>(R.id.btn_delete)
            .setOnClickListener {
                pausePlayback()
                onDeleteListener?.onDelete()
            }

    }

    // Whole seconds, truncated, or null when no player exists, for example after detaching.
    val duration: Int?
        get() = player?.duration?.div(1000)

    private fun setupViews() {
        View.inflate(context, R.layout.view_voice_player, this)
    }

    private fun preparePlayer() {

        loadWaveform()

        val mediaPlayer = MediaPlayer().apply {
            setDataSource(fileName)
            prepare()
            setOnPreparedListener {
                val duration = it.duration / 1000
                findViewById<TextView>(R.id.tv_playing_time).text =
                    RecButton.formatTime(duration)
            }
            setOnCompletionListener {
                pausePlayback()
                // Pausing removes the ticker and restores the play icon, and then the waveform
                // rewinds to the start.
                findViewById<WaveView>(R.id.wave_view).progress = 0f
            }
        }

        // The old player is released only after the new one has prepared. If preparing throws, the
        // previous player stays in place.
        player?.release()
        player = mediaPlayer

        findViewById<WaveView>(R.id.wave_view).progressListener = seekListener
    }

    private fun loadWaveform() {
        // If loadAudioFile returns null, this throws before any player is created.
        val soundFile = AudioWaveform.loadAudioFile(fileName, null)!!

        val data = soundFile.getWaveform()
        findViewById<WaveView>(R.id.wave_view).setData(data)
    }

    override fun onPlaybackResumed() {
        pausePlayback()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (player == null && ::fileName.isInitialized)
            preparePlayer()
    }

    override fun onDetachedFromWindow() {
        pausePlayback()
        // Pausing first removes the ticker and resets the icon before the player is released.
        player?.release()
        player = null
        super.onDetachedFromWindow()
    }

    private fun startPlayback() {
        player?.start()
        // The view's handler is null while detached, in which case no ticker is posted.
        handler?.postDelayed(progressTicker, 100)
        findViewById<ImageView>(R.id.iv_play_pause).setImageResource(R.drawable.ic_pause)
        // Stops whatever the shared manager is playing, so only this preview is heard.
        AudioPlaybackManager.stop()
    }

    fun reset2() {
        // Drops ownership, so manager resumes no longer pause this view. The player is kept.
        AudioPlaybackManager.setOwner(null)
        visibility = INVISIBLE
        findViewById<WaveView>(R.id.wave_view).progress = 0f
        findViewById<TextView>(R.id.tv_playing_time).text = ""
    }

    fun setFileName(fileName: String) {
        this.fileName = fileName
        preparePlayer()
    }

    fun pausePlayback() {

        player?.let {
            if (it.isPlaying)
                it.pause()
        }

        handler?.removeCallbacks(progressTicker)

        findViewById<ImageView>(R.id.iv_play_pause).setImageResource(R.drawable.ic_play)
    }

    fun show() {
        AudioPlaybackManager.setOwner(this)
        visibility = VISIBLE

    }

    private val seekListener = object : ProgressListener {

        override fun onProgressChanged(progress: Float) {
            findViewById<WaveView>(R.id.wave_view).progress = progress

            player?.let {
                // Progress is a fraction from the waveform: 0.25 of an 8000 ms file seeks to 2000
                // ms.
                it.seekTo((it.duration * progress).toInt())
            }
        }
    }

    private val progressTicker = object : Runnable {

        override fun run() {

            // Stops rescheduling once player is null.
            player?.let { mediaPlayer ->
                findViewById<WaveView>(R.id.wave_view).progress =
                    mediaPlayer.currentPosition.toFloat() /
                            mediaPlayer.duration.toFloat()
                handler?.postDelayed(this, 100)
            }
        }
    }

    interface OnDeleteListener {
        fun onDelete()
    }
}
