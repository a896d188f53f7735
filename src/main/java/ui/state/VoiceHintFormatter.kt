/*
 * Puts a formatted length into the max_length_voice_hint string resource using String.format.
 */
package ui.state

import air.HomeWAV.R
import android.content.Context

class VoiceHintFormatter(private val context: Context) {

    fun formatVoiceHint(voiceLength: String): String =
        context.getString(R.string.max_length_voice_hint).format(voiceLength)

}
