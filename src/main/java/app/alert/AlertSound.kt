/*
 * Loops the default ringtone and repeats a vibration pattern, choosing between them by the device
 * ringer mode, until stop is called. The active flag makes start and stop pair up: repeated starts
 * are ignored until stop runs, and stop does nothing unless start ran first. The player and
 * vibrator are kept in fields so stop can halt and clear them. Playback itself begins only after
 * the player's asynchronous preparation finishes.
 */
package app.alert

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.MediaPlayer
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import timber.log.Timber

class AlertSound(private val context: Context) {
    private val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    private val ringtoneUri: Uri? = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE)
    private var active = false
    private var player: MediaPlayer? = null
    private var vibrator: Vibrator? = null

    fun start() {
        // Skipping repeat calls keeps a second player or vibration from starting while the first
        // is still held.
        if (active) return
        when (audioManager.ringerMode) {
            AudioManager.RINGER_MODE_NORMAL -> {
                startRinging()
                startVibration()
            }
            AudioManager.RINGER_MODE_VIBRATE -> {
                startVibration()
            }
            AudioManager.RINGER_MODE_SILENT -> {}
        }
        // Set even in silent mode, so stop must still be called before another start has any
        // effect.
        active = true
    }

    private fun startRinging() {
        player = MediaPlayer().apply {
            // Sound starts only once prepareAsync completes; a state error at that point is logged
            // rather than thrown.
            setOnPreparedListener {
                try {
                    start()
                } catch (e: IllegalStateException) {
                    Timber.e(e)
                }
            }
            setAudioAttributes(
                AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build()
            )
            isLooping = true
        }

        try {
            player?.let {
                it.setDataSource(context, ringtoneUri)
                it.prepareAsync()
            }
        } catch (e: Exception) {
            Timber.e(e)
            player?.release()
            player = null
        }
    }

    private fun startVibration() {
        vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        vibrator?.let {
            vibratePattern(it)
        }
    }

    fun stop() {
        if (!active) return
        stopRinging()
        stopVibration()
        active = false
    }

    private fun stopRinging() {
        try {
            player?.stop()
        } catch (e: IllegalStateException) {
            Timber.e(e)
        }
        // Release runs even if stop threw, so the player is always freed and cleared.
        player?.release()
        player = null
    }

    private fun stopVibration() {
        vibrator?.cancel()
        vibrator = null
    }

    private fun vibratePattern(vibrator: Vibrator) {
        // Android reads this as 200 ms off, 1000 on, 1000 off, 1000 on; repeat index 0 replays it
        // from the start until cancel.
        val pattern = longArrayOf(200, 1000, 1000, 1000)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createWaveform(pattern, 0))
        } else {
            vibrator.vibrate(pattern, 0)
        }
    }
}
