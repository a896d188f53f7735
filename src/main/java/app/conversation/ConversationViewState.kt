/*
 * Immutable snapshot of everything the conversation screen renders; every field has a default, so
 * an empty instance is a valid blank state.
 */
package app.conversation

import app.chat.ChatAttachment

/**
 * Both message fields stay null unless the mapper finds their balance condition true.
 */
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
    val sendButtonState: ChatAttachment = ChatAttachment(),
    val hasBalanceWarning: Boolean = false,
    val lowBalanceMessage: String? = null,
    val noCreditsMessage: String? = null
)
