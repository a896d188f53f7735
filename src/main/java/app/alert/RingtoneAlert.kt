/*
 * Plays the default ringtone on a loop together with a repeating vibration until it is stopped,
 * choosing what to run from the device's ringer mode. start reads the ringer mode: vibrate mode
 * only vibrates, normal mode rings and vibrates, and any other mode runs nothing. The started flag
 * makes repeated start or stop calls do nothing until the opposite call is made. The player and
 * vibrator are kept in nullable fields so that stop can release them and clear them for the next
 * start.
 */
package app.alert

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.MediaPlayer
import android.media.RingtoneManager
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import timber.log.Timber

/**
 * Covers the deprecated Vibrator calls and service lookup that older API levels need.
 */
@Suppress("DEPRECATION")
class RingtoneAlert(private val context: Context) {

    private val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager

    private val defaultRingtoneUri =
        RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE)

    private var mediaPlayer: MediaPlayer? = null
    private var vibrator: Vibrator? = null
    private var started = false

    private fun startRinging() {
        // Playback begins only in the prepared callback, because prepareAsync returns before the
        // player is ready. An IllegalStateException raised there is logged.
        val player = MediaPlayer().apply {
            setOnPreparedListener {
                try {
                    start()
                } catch (e: IllegalStateException) {
                    Timber.e(e)
                }
            }

            // Set the audio attributes that this MediaPlayer will be playing with.
            val audioAttributes = AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build()
            setAudioAttributes(audioAttributes)

            isLooping = true
        }

        // Stored before preparing, so the catch below and stopRinging release this same instance.
        mediaPlayer = player

        try {
            player.run {
                setDataSource(context, defaultRingtoneUri)
                prepareAsync()
            }
        } catch (exc: Exception) {
            Timber.e(exc)
            mediaPlayer?.release()
            mediaPlayer = null
        }

    }

    private fun startVibration() {
        vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        vibrator?.let { vibratePattern(it) }
    }

    private fun stopRinging() {
        // stop throws IllegalStateException when the player's state doesn't allow it. Catching it
        // lets release still run.
        try {
            mediaPlayer?.stop()
        } catch (e: IllegalStateException) {
            Timber.e(e)
        }
        mediaPlayer?.release()
        mediaPlayer = null
    }

    private fun cancelVibration() {
        vibrator?.cancel()
        vibrator = null
    }

    private fun vibratePattern(vibrator: Vibrator) {
        // Timings in milliseconds: wait 200, vibrate 1000, pause 1000, vibrate 1000. Repeat index
        // 0 loops the whole pattern until cancel is called.
        val pattern = longArrayOf(200, 1000, 1000, 1000)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createWaveform(pattern, 0))
        } else {
            vibrator.vibrate(pattern, 0)
        }
    }

    fun start() {
        if (started) return

        // Silent mode matches no branch, so nothing plays, yet started still becomes true and a
        // later stop runs its cleanup.
        when (audioManager.ringerMode) {

            AudioManager.RINGER_MODE_VIBRATE -> {
                startVibration()
            }

            AudioManager.RINGER_MODE_NORMAL -> {
                startRinging()
                startVibration()
            }

        }

        started = true
    }

    fun stop() {
        if (!started) return

        stopRinging()
        cancelVibration()

        started = false
    }
}
