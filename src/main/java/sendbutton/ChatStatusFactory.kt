package sendbutton

import app.billing.InmateFlags
import app.chat.Inmate
import app.chat.MediaSource

/**
 * Decides the conversation's input buttons: a message can be sent only when it has text or an
 * attached media; the voice record button takes the send button's place when there is nothing to
 * send, the media panel is closed and the inmate may receive voice messages.
 */
class ChatStatusFactory {

    fun create(params: Params): ChatStatus {
        val hasContent = params.message.isNotBlank() || params.attachedMedia != null
        return ChatStatus(
            isMicButtonVisible = hasContent,
            isMicButtonEnabled = hasContent && !params.isLoading,
            isRecordButtonVisible = !hasContent && !params.mediaLayoutVisible &&
                InmateFlags.hasCustomRate(params.inmate)
        )
    }

    data class Params(
        val inmate: Inmate,
        val message: String,
        val attachedMedia: MediaSource?,
        val mediaLayoutVisible: Boolean,
        val isLoading: Boolean
    )
}
