/*
 * Record button display state; the defaults are zero length, an empty hint, and both hints hidden.
 */
package ui.state

data class RecordButtonState(
    val maxVoiceLength: Int = 0,
    val maxVoiceLengthVisible: Boolean = false,
    val maxVoiceLengthHint: String = "",
    val remainingHintVisible: Boolean = false
)
