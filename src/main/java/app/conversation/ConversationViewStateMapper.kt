/*
 * Derives a ConversationViewState from one Params snapshot in a single pass. createViewState calls
 * small private predicates, each reading Params and the configured warning limit, and leaves the
 * send-button state and localized messages to the factory and the resources helper. No state is
 * kept between calls, so each result depends only on the Params passed in and on what those
 * collaborators return.
 */
package app.conversation

import app.balance.BalanceSettings
import app.chat.ChatAttachment
import app.chat.SendButtonStateFactory
import app.core.ChatItem
import app.core.FacilityConfig
import app.core.UriResource
import app.inmate5.Inmate
import app.util.TimeFormatter
import java.math.BigDecimal

class ConversationViewStateMapper(
    private val resources: ConversationResources,
    private val sendButtonStateFactory: SendButtonStateFactory,
    private val balances: BalanceSettings
) {
    /**
     * A missing balance counts as zero, which hasPositiveBalance treats as having no credits.
     */
    private fun getInmateBalance(params: Params): BigDecimal {
        return params.inmate.balance ?: BigDecimal.ZERO
    }

    private fun getInmateName(params: Params): String {
        return params.inmate.displayName ?: params.inmate.fullName
    }

    /**
     * True when either balance message would be set; a balance of 0 with a limit of 5 sets both.
     */
    private fun hasBalanceWarning(params: Params): Boolean {
        return isLowBalance(params) || !hasPositiveBalance(params)
    }

    private fun hasPositiveBalance(params: Params): Boolean {
        return getInmateBalance(params) > BigDecimal.ZERO
    }

    /**
     * Inclusive comparison: a balance exactly equal to warningLimit already counts as low.
     */
    private fun isLowBalance(params: Params): Boolean {
        return getInmateBalance(params) <= balances.warningLimit
    }

    private fun isVideoAttachment(attachedMedia: UriResource?) = attachedMedia is UriResource.SizedUri

    /**
     * The preview shows for any attachment except a MeasuredUri, and never when nothing is
     * attached.
     */
    private fun hasPlayableMedia(params: Params) =
        params.attachedMedia != null && params.attachedMedia !is UriResource.MeasuredUri

    private fun createSendButtonState(params: Params): ChatAttachment =
        sendButtonStateFactory.create(
            SendButtonStateFactory.Params(
                params.inmate,
                params.message,
                params.attachedMedia,
                params.mediaLayoutVisible,
                params.isLoading,
            )
        )

    // Shows the number of selected messages while a selection is active.
    private fun getMessageLabel(params: Params): String {
        val selectedMessagesIds = params.selectedMessagesIds
        // With three ids selected the title is "3"; otherwise it is the inmate's label, or an
        // empty string when that label is null.
        return if (selectedMessagesIds.isNotEmpty())
            "${selectedMessagesIds.size}"
        else
            params.inmate.messageLabel ?: ""
    }

    /**
     * Only a SizedUri carries a length, which is passed to formatSeconds as a Long; any other
     * attachment, or none, yields an empty string.
     */
    private fun getVideoLength(attachedMedia: UriResource?) =
        if (attachedMedia is UriResource.SizedUri) TimeFormatter.formatSeconds(attachedMedia.length.toLong()) else ""

    private fun hasVideoAttachment(attachedMedia: UriResource?) = attachedMedia is UriResource.SizedUri

    fun createViewState(params: Params): ConversationViewState {
        // isLoading is forced false while mediaUploading is true, so the two are never shown
        // together, and the media picker layout hides as soon as something is attached.
        return ConversationViewState(
            toolbarTitle = getMessageLabel(params),
            messageText = params.message,
            noMessagesPlaceholderVisible = params.messages.isEmpty(),
            isLoading = params.isLoading && !params.mediaUploading,
            mediaPreviewVisible = hasPlayableMedia(params),
            attachedVideoLength = getVideoLength(params.attachedMedia),
            attachedVideoLengthVisible = hasVideoAttachment(params.attachedMedia),
            attachedMediaUrl = params.attachedMedia?.uri,
            isRecordedVideo = isVideoAttachment(params.attachedMedia),
            mediaUploading = params.mediaUploading,
            sendButtonState = createSendButtonState(params),
            hasBalanceWarning = hasBalanceWarning(params),
            lowBalanceMessage = if (isLowBalance(params)) resources.getLowBalanceMessage(
                getInmateName(params),
                balances.warningLimit
            ) else null,
            noCreditsMessage = if (!hasPositiveBalance(params)) resources.getNoCreditsMessage(
                getInmateName(params)
            ) else null,
            mediaLayoutVisible = params.mediaLayoutVisible && params.attachedMedia == null
        )
    }

    /**
     * Holds the inputs of one render; the mapper reads every field except facility.
     */
    data class Params(
        val attachedMedia: UriResource?,
        val inmate: Inmate,
        val isLoading: Boolean,
        val mediaLayoutVisible: Boolean,
        val mediaUploading: Boolean,
        val message: String,
        val messages: List<ChatItem>,
        val selectedMessagesIds: List<String>,
        val facility: FacilityConfig?
    )
}
