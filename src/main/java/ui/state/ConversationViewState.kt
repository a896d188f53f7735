/*
 * Immutable snapshot of the conversation screen built by ConversationViewStateMapper.toViewState;
 * the defaults describe an empty, idle screen with nothing attached and a default ChatStatus.
 */
package ui.state

import sendbutton.ChatStatus

data class ConversationViewState(
    val toolbarTitle: String = "",
    val messageText: String = "",
    val noMessagesPlaceholderVisible: Boolean = false,
    val isLoading: Boolean = false,
    val mediaLayoutVisible: Boolean = false,

    val mediaPreviewVisible: Boolean = false,
    val attachedVideoLengthVisible: Boolean = false,
    val attachedVideoLength: String = "",
    val attachedMediaUrl: String? = null,
    val isRecordedVideo: Boolean = false,

    val mediaUploading: Boolean = false,
    val sendButtonState: ChatStatus = ChatStatus()
)
