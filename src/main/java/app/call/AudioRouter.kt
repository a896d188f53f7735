/*
 * Manages call audio: start registers a callback on the object from b_2.c, puts the voice-call
 * stream through setStreamVolume and switches the audio mode to communication. stop calls k on
 * that object, then restores normal mode. Each callback passes a selected device and the set of
 * available devices to updateSpeakerphone.
 */
package app.call

import Yh.b_2
import Yh.b_2.c_2
import android.content.Context
import android.media.AudioManager
import kotlin.math.roundToInt

class AudioRouter(context: Context) {
    private val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    private val audioSwitch = b_2.c(context)

    fun start() {
        audioSwitch.j { selectedAudioDevice, availableAudioDevices ->
            updateSpeakerphone(selectedAudioDevice, availableAudioDevices)
        }
        val currentVoiceCallVolume = audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL)
        val maxVoiceCallVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL)
        // The value works out to the current level, e.g. 7 / 10f * 10 = 7.0, rounded to 7, and
        // flags 0 asks for no volume UI or sound.
        audioManager.setStreamVolume(
            AudioManager.STREAM_VOICE_CALL,
            (currentVoiceCallVolume / maxVoiceCallVolume.toFloat() * maxVoiceCallVolume).roundToInt(),
            0,
        )
        audioManager.mode = AudioManager.MODE_IN_COMMUNICATION
    }

    fun stop() {
        audioSwitch.k()
        audioManager.mode = AudioManager.MODE_NORMAL
    }

    private fun updateSpeakerphone(
        selectedAudioDevice: c_2?,
        availableAudioDevices: Set<c_2>,
    ) {
        // The speakerphone stays on only while no device other than the speakerphone is available.
        val isBluetoothConnected =
            availableAudioDevices.any { availableAudioDevice ->
                availableAudioDevice.name != c_2.SPEAKER_PHONE.toString()
            }

        // An empty set leaves speakerphone on; any device whose name differs from SPEAKER_PHONE's
        // string turns it off.
        audioManager.isSpeakerphoneOn = !isBluetoothConnected
    }
}
