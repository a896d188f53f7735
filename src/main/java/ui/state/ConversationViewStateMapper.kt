/*
 * Turns one Params snapshot into a ConversationViewState in a single pass. toViewState fills each
 * field from a private helper or a direct expression and hands the send-button state to the
 * injected ChatStatusFactory. The mapper keeps no state between calls, so equal Params give equal
 * states as long as the factory does the same.
 */
package ui.state

import app.chat.AccountSettings
import app.chat.ChatItem
import app.chat.Inmate
import app.chat.MediaSource
import sendbutton.ChatStatus
import sendbutton.ChatStatusFactory
import app.util.TimeFormatter

class ConversationViewStateMapper(
    private val sendButtonStateFactory: ChatStatusFactory,
) {

    /**
     * True only for MediaSource.ImageUri; this feeds isRecordedVideo.
     */
    private fun isAttachedVideo(attachedMedia: MediaSource?): Boolean =
        attachedMedia is MediaSource.ImageUri

    private fun hasAttachedMediaUrl(params: Params): Boolean {
        // The preview shows for any attached media except VideoUri.
        return params.attachedMedia != null && params.attachedMedia !is MediaSource.VideoUri
    }

    private fun createSendButtonState(params: Params): ChatStatus =
        sendButtonStateFactory.create(
            ChatStatusFactory.Params(
                params.inmate,
                params.message,
                params.attachedMedia,
                params.mediaLayoutVisible,
                params.isLoading
            )
        )

    /**
     * The selection count wins: three selected ids give the title "3". With no selection, the
     * inmate's display name is used, or an empty string if it is null.
     */
    private fun getSelectionSummary(params: Params): String =
        if (params.selectedMessagesIds.isNotEmpty()) {
            params.selectedMessagesIds.size.toString()
        } else {
            params.inmate.displayName ?: ""
        }

    private fun getAttachedVideoLength(attachedMedia: MediaSource?): String =
        if (attachedMedia is MediaSource.ImageUri) {
            // length is widened to Long for TimeFormatter.formatSeconds; any other media gives an
            // empty string.
            TimeFormatter.formatSeconds(attachedMedia.length.toLong())
        } else {
            ""
        }

    private fun hasAttachedVideo(attachedMedia: MediaSource?): Boolean =
        attachedMedia != null && attachedMedia is MediaSource.ImageUri

    fun toViewState(params: Params): ConversationViewState {
        return ConversationViewState(
            toolbarTitle = getSelectionSummary(params),
            messageText = params.message,
            noMessagesPlaceholderVisible = params.messages.isEmpty(),
            isLoading = params.isLoading && !params.mediaUploading,
            mediaLayoutVisible = params.mediaLayoutVisible && params.attachedMedia == null,

            mediaPreviewVisible = hasAttachedMediaUrl(params),
            attachedVideoLengthVisible = hasAttachedVideo(params.attachedMedia),
            attachedVideoLength = getAttachedVideoLength(params.attachedMedia),
            attachedMediaUrl = params.attachedMedia?.uri,
            isRecordedVideo = isAttachedVideo(params.attachedMedia),

            mediaUploading = params.mediaUploading,
            sendButtonState = createSendButtonState(params),
        )
    }

    data class Params(
        val attachedMedia: MediaSource?,
        val inmate: Inmate,
        val isLoading: Boolean,
        val mediaLayoutVisible: Boolean,
        val mediaUploading: Boolean,
        val message: String,
        val messages: List<ChatItem>,
        val selectedMessagesIds: List<String>,
        val facility: AccountSettings?
    )
}
