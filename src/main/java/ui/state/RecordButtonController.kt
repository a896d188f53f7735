/*
 * Keeps the last RecordButtonState built from an inmate and returns copies with one visibility
 * flag changed. Until onInmateChanged runs, the with-methods copy the all-default state. Their
 * results are never stored, so setting one flag and then the other loses the first change.
 */
package ui.state

import app.chat.Inmate
import app.util.TimeFormatter

class RecordButtonController(
    private val resources: VoiceHintFormatter,
) {

    private var inmate: Inmate? = null
    private var state = RecordButtonState()

    private fun mapRecordState(inmate: Inmate): RecordButtonState {
        // maxVoiceLength falls back to 0 when it is absent or not an integer, e.g. "90" gives 90
        // and "abc" gives 0.
        return RecordButtonState(
            maxVoiceLength = inmate.maxVoiceLength?.toIntOrNull() ?: 0,
            maxVoiceLengthVisible = false,
            maxVoiceLengthHint = getMaxVoiceLengthHint(inmate),
            remainingHintVisible = false
        )
    }

    private fun getMaxVoiceLengthHint(inmate: Inmate) =
        TimeFormatter.formatSeconds(inmate.maxVoiceLength?.toLongOrNull() ?: 0)
            .let { resources.formatVoiceHint(it) }

    fun onInmateChanged(inmate: Inmate): RecordButtonState {
        this.inmate = inmate
        return mapRecordState(inmate).also { state = it }
    }

    fun withMaxVoiceLengthVisible(isVisible: Boolean): RecordButtonState {
        return state.copy(maxVoiceLengthVisible = isVisible)
    }

    fun withRemainingHintVisible(isVisible: Boolean): RecordButtonState {
        return state.copy(remainingHintVisible = isVisible)
    }
}
