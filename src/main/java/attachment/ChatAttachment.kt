package attachment

/**
 * Which of the chat's input buttons show: the send (mic) button, once there is something to send,
 * or the voice record button.
 */
data class ChatAttachment(
    val isMicButtonVisible: Boolean = false,
    val isMicButtonEnabled: Boolean = false,
    val isRecordButtonVisible: Boolean = false
)
