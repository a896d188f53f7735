/*
 * Turns MessageEvent values from the presenter into effects on a ConversationFragment. handleEvent
 * is the single entry point, and each event either edits the fragment's view binding, shows a
 * snackbar or dialog, asks the fragment for a permission, or hands off to ChatNavigator. The
 * handler keeps no state of its own: everything it touches is reached through the injected
 * fragment and helpers, and it looks up the binding on each use.
 */
package messaging.presenter

import android.view.View
import app.chat.AccountSettings
import app.chat.Inmate
import app.chat.MediaSource
import app.databinding.FragmentConversationBinding
import app.deletion.DeleteConfirmationDialog
import chat.gallery.GalleryParams
import app.permission.PermissionType
import app.permission2.PermissionDialog
import app.pricing.dialog.ConfirmDialogFragment
import app.pricing.dialog.MessagePriceFormatter
import app.util.MaxLengthInputFilter
import app.util2.showSnackbarForFragment
import capture.VideoPayload
import chat.item.ChatNavigator
import chat.item.ChatStrings
import chat.item.ConversationFragment
import java.math.BigDecimal
import media.capture.MediaChooserPayload
import utils.ViewUtils

class MessageEventHandler(
    private val fragment: ConversationFragment,
    private val resources: ChatStrings,
    private val deleteConfirmationDialog: DeleteConfirmationDialog,
    private val navigation: ChatNavigator,
    private val permissionDialog: PermissionDialog,
    private val confirmationDialogFactory: MessagePriceFormatter
) {

    /**
     * Recomputed on every access by casting the fragment's binding; if that binding is not a
     * FragmentConversationBinding, the cast throws ClassCastException.
     */
    private val binding: FragmentConversationBinding
        get() = fragment.binding as FragmentConversationBinding

    /**
     * Dispatches on the event's subclass, with each branch delegating to one helper or
     * collaborator; callbacks such as onConfirmed, onSend and onCancel are passed along untouched,
     * so the receiving dialog decides when they run.
     */
    fun handleEvent(event: MessageEvent) {
        when (event) {
            is MessageEvent.ApplyMessageLengthFilter -> applyLengthFilter(event.maxLength)
            is MessageEvent.ShowHelpMessage -> fragment.showSnackbarForFragment(resources.getOptionOnAvailableText())
            is MessageEvent.CheckPermissions -> handlePermissionResult(event.type)
            is MessageEvent.ConfirmDeleteMessage -> deleteConfirmationDialog.show(event.messageCount, event.onConfirmed)
            is MessageEvent.ConfirmSendPaidMessage -> showConfirmSendPaid(event)
            is MessageEvent.InmateSuspended -> navigation.showSuspendedDialog(event.onSend, event.onCancel)
            is MessageEvent.MessageState -> handleSendState(event.state)
            is MessageEvent.NavigateToAddFunds -> navigation.openInmateChat(event.inmateId)
            is MessageEvent.NavigateToCameraView -> navigation.openPayload(event.payload)
            is MessageEvent.NavigateToMediaChooserView -> navigation.openDetails(event.payload)
            is MessageEvent.NavigateToMediaPreview -> navigateToMediaChooser(event.media)
            is MessageEvent.NavigateToGallery -> navigateToGallery(event)
            is MessageEvent.PermissionsDenied -> permissionDialog.showPermissionDialog(event.type)
            is MessageEvent.UpdateWarningMessageVisibility -> updateWarningVisibility(event)
        }
    }

    private fun applyLengthFilter(maxLength: Int) {
        // Assigning a new array replaces every filter already set on messageInput, so any earlier
        // filter is dropped and only this MaxLengthInputFilter remains.
        binding.messageInput.filters = arrayOf(MaxLengthInputFilter(maxLength))
    }

    private fun handlePermissionResult(type: PermissionType) {
        // Only CAMERA and EXTERNAL_STORAGE lead to a request on the fragment; any other type falls
        // to the empty branch and the event has no effect.
        when (type) {
            PermissionType.CAMERA -> fragment.requestRecordAndCamera()
            PermissionType.EXTERNAL_STORAGE -> fragment.requestStoragePermission()
            else -> {}
        }
    }

    private fun handleSendState(state: MessageSendState) {
        // Every state ends in a snackbar whose text comes from ChatStrings; NotSent hands its
        // possibly null errorMessage to getErrorOrNotSent, which picks the text.
        when (state) {
            is MessageSendState.Sent -> fragment.showSnackbarForFragment(resources.getMessagesDeletedText())
            is MessageSendState.Idle -> fragment.showSnackbarForFragment(resources.getMessageSentLabel())
            is MessageSendState.NotSent -> fragment.showSnackbarForFragment(resources.getErrorOrNotSent(state.errorMessage))
            is MessageSendState.Sending -> fragment.showSnackbarForFragment(resources.getInsufficientFundsMessage())
        }
    }

    private fun showWarningBanner() {
        binding.toolbarBinding.cardView.let {
            // Visibility is set before the fade so that the banner is part of the layout while
            // ViewUtils.fadeIn runs on it.
            it.visibility = View.VISIBLE
            ViewUtils.fadeIn(it)
        }
    }

    private fun hideWarningBanner() {
        // Hiding happens at once with no animation, and GONE also frees the banner's layout space,
        // unlike INVISIBLE.
        binding.toolbarBinding.cardView.visibility = View.GONE
    }

    private fun navigateToGallery(event: MessageEvent.NavigateToGallery) {
        // The pagination listener is registered first, so the gallery's last page comes back to
        // the conversation.
        fragment.listenForPagination()
        navigation.openRequest(event.params)
    }

    private fun navigateToMediaChooser(media: MediaSource?) {
        // Both branches read uri from MediaSource itself; a null media or any other subtype
        // reaches the else branch, and nothing is opened.
        when (media) {
            is MediaSource.PlainUri,
            is MediaSource.ContentUri -> navigation.openLink(media.uri)
            is MediaSource.ImageUri,
            is MediaSource.SizedUri -> navigation.openMessageCompose(media.uri)
            else -> {}
        }
    }

    private fun updateWarningVisibility(event: MessageEvent.UpdateWarningMessageVisibility) {
        if (event.shouldShow) {
            showWarningBanner()
        } else {
            hideWarningBanner()
        }
    }

    private fun showConfirmSendPaid(event: MessageEvent.ConfirmSendPaidMessage) {
        // The event's fields map one to one onto the formatter's Params, and attachedMedia is
        // passed on as media even when it is null.
        val params = MessagePriceFormatter.Params(
            facility = event.facility,
            inmate = event.inmate,
            media = event.attachedMedia,
            messagePrice = event.messagePrice,
            textMessage = event.textMessage
        )
        // The dialog is added to the fragment's childFragmentManager with a null tag, so it cannot
        // later be found by tag.
        ConfirmDialogFragment.newInstance(
            confirmationDialogFactory.formatMessage(params)
        ).show(fragment.childFragmentManager, null)
    }

    /**
     * Closed set of events the presenter emits; the lambdas in these data classes compare by
     * reference, so two events with equal numbers but distinct callback instances are not equal.
     */
    sealed class MessageEvent {
        data class ApplyMessageLengthFilter(val maxLength: Int) : MessageEvent()
        data class UpdateWarningMessageVisibility(val shouldShow: Boolean) : MessageEvent()
        object ShowHelpMessage : MessageEvent()
        data class CheckPermissions(val type: PermissionType) : MessageEvent()
        data class ConfirmDeleteMessage(val messageCount: Int, val onConfirmed: () -> Unit) : MessageEvent()
        data class ConfirmSendPaidMessage(
            val attachedMedia: MediaSource?,
            val facility: AccountSettings,
            val inmate: Inmate,
            val messagePrice: BigDecimal,
            val textMessage: String
        ) : MessageEvent()
        data class InmateSuspended(val onSend: () -> Unit, val onCancel: () -> Unit) : MessageEvent()
        data class MessageState(val state: MessageSendState) : MessageEvent()
        data class NavigateToAddFunds(val inmateId: String) : MessageEvent()
        data class NavigateToCameraView(val payload: VideoPayload) : MessageEvent()
        data class NavigateToMediaChooserView(val payload: MediaChooserPayload) : MessageEvent()
        data class NavigateToMediaPreview(val media: MediaSource?) : MessageEvent()
        data class NavigateToGallery(val params: GalleryParams) : MessageEvent()
        data class PermissionsDenied(val type: PermissionType) : MessageEvent()
    }
}
