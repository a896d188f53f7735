package app.chat

import app.core.UriResource
import app.inmate5.Inmate
import billing.InmateFlags

/**
 * Decides the chat's input buttons: a message can be sent only when it has text or an attached
 * media, so an empty message has no send button; the voice record button takes its place when
 * the inmate may receive voice messages.
 */
class SendButtonStateFactory {

    fun create(params: Params): ChatAttachment {
        val hasContent = params.message.isNotBlank() || params.attachedMedia != null
        return ChatAttachment(
            isMicButtonVisible = hasContent,
            isMicButtonEnabled = hasContent && !params.isLoading,
            isRecordButtonVisible = !hasContent && !params.mediaLayoutVisible && InmateFlags.hasVoice(params.inmate)
        )
    }

    data class Params(
        val inmate: Inmate,
        val message: String,
        val attachedMedia: UriResource?,
        val mediaLayoutVisible: Boolean,
        val isLoading: Boolean
    )
}
