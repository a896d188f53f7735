/*
 * Turns one-off message-screen effects into UI actions on a ChatFragment: input filters,
 * snackbars, dialogs, permission requests and navigation. A caller passes each MessageEffect to
 * handleEvent, which dispatches by subtype either straight to ChatNavigation and the dialog
 * helpers or to small private helpers that work on the fragment's binding. The nested sealed
 * MessageEffect lists every effect, and the top-level MessageState drives the send-status
 * snackbars.
 */
package messaging.send

import android.view.View
import app.core.FacilityConfig
import app.core.UriResource
import app.ext.showWarningSnackbarFromFragment
import app.ext.startPulseAnimation
import app.chat.price.ChatPriceState
import app.inmate5.Inmate
import app.permission.PermissionKind
import app.util.MaxLengthInputFilter
import capture.view.VideoRecordPayload
import chat.ChatFragment
import chat.ChatNavigation
import chat.Tab
import chat.delete.DeleteConfirmationDialog
import chat.dialog.ConfirmationDialog
import chat.dialog.ConfirmationDialogFactory
import chat.gallery.GalleryParams
import dialog.PermissionDialogs
import media.capture.MediaChooserPayload
import java.math.BigDecimal

/**
 * All collaborators are held for the handler's lifetime; resources supplies only the snackbar
 * texts.
 */
class MessageEffectHandler(
    private val fragment: ChatFragment,
    private val resources: Tab,
    private val deleteConfirmationDialog: DeleteConfirmationDialog,
    private val navigation: ChatNavigation,
    private val permissionDialog: PermissionDialogs,
    private val confirmationDialogFactory: ConfirmationDialogFactory
) {
    fun handleEvent(messageEffect: MessageEffect) {
        // The when covers every MessageEffect subtype, so adding a subtype to the sealed class
        // stops compilation until a branch is added here.
        when (messageEffect) {
            is MessageEffect.ApplyMessageLengthFilter -> {
                // Replaces the existing filters instead of adding to them, so an effect with
                // maxLength 160 after one with 500 leaves only the 160 limit.
                fragment.binding.messageInput.filters =
                    arrayOf(MaxLengthInputFilter(messageEffect.maxLength))
            }
            is MessageEffect.CheckPermissions -> handlePermissionRequest(messageEffect.type)
            is MessageEffect.ConfirmDeleteMessage -> deleteConfirmationDialog.show(
                messageEffect.messageCount,
                messageEffect.onConfirmed
            )
            is MessageEffect.ConfirmSendPaidMessage -> showPaidMessageConfirmation(messageEffect)
            is MessageEffect.InmateSuspended -> navigation.showSuspendedDialog(
                messageEffect.onSend,
                messageEffect.onCancel
            )
            is MessageEffect.MessageState -> handleMessageState(messageEffect.state)
            is MessageEffect.NavigateToAddFunds -> navigation.openInmateChat(messageEffect.inmateId)
            is MessageEffect.NavigateToCameraView -> messageEffect.payload.let(navigation::openMessage)
            is MessageEffect.NavigateToMediaChooserView -> messageEffect.payload.let(navigation::openPayload)
            is MessageEffect.NavigateToMediaPreview -> navigateToMediaPreview(messageEffect.media)
            is MessageEffect.NavigateToInfo -> messageEffect.data.let(navigation::openData)
            is MessageEffect.NavigateToGallery -> navigateToGallery(messageEffect)
            is MessageEffect.PermissionsDenied -> permissionDialog.showPermissionDeniedDialog(messageEffect.type)
            is MessageEffect.UpdateWarningMessageVisibility -> updateWarningVisibility(messageEffect)
            // NoFacilityDataError is a singleton matched by equality without is, and it shows the
            // same generic error text as ShowGenericError.
            MessageEffect.NoFacilityDataError -> fragment.showWarningSnackbarFromFragment(resources.genericError)
            is MessageEffect.ShowGenericError -> fragment.showWarningSnackbarFromFragment(resources.genericError)
        }
    }

    /**
     * Every send state, Sent included, goes through the warning snackbar helper; NotSent hands its
     * possibly null error text to the resource lookup.
     */
    private fun handleMessageState(event: MessageState) {
        when (event) {
            is MessageState.Sent -> fragment.showWarningSnackbarFromFragment(resources.sentMessage)
            is MessageState.Idle -> fragment.showWarningSnackbarFromFragment(resources.idleMessage)
            is MessageState.NotSent -> fragment.showWarningSnackbarFromFragment(resources.getNotSentMessage(event.errorMessage))
            is MessageState.Sending -> fragment.showWarningSnackbarFromFragment(resources.sendingMessage)
        }
    }

    private fun hideWarningMessage() {
        fragment.binding.warningLayout.backButton.visibility = View.GONE
    }

    /**
     * Only the camera and storage kinds start a request, and the camera one also asks for audio;
     * every other kind is ignored.
     */
    private fun handlePermissionRequest(type: PermissionKind) {
        when (type) {
            PermissionKind.CAMERA -> fragment.requestAudioAndCamera()
            PermissionKind.EXTERNAL_STORAGE -> fragment.requestStorageMedia()
            else -> {}
        }
    }

    private fun navigateToGallery(event: MessageEffect.NavigateToGallery) {
        // The pagination listener is registered before the gallery opens.
        fragment.registerPaginationListener()
        navigation.openParams(event.params)
    }

    /**
     * Bare and plain URIs open as URIs, extent and sized ones as deep links; null media or any
     * other subtype does nothing.
     */
    private fun navigateToMediaPreview(media: UriResource?) {
        when (media) {
            is UriResource.BareUri, is UriResource.PlainUri -> navigation.openUri(media.uri)
            is UriResource.ExtentUri, is UriResource.SizedUri -> navigation.openDeepLink(media.uri)
            else -> Unit
        }
    }

    private fun showPaidMessageConfirmation(event: MessageEffect.ConfirmSendPaidMessage) {
        // The event's fields are passed in the order Args takes them: facility, inmate, media,
        // price, text.
        val args = ConfirmationDialogFactory.Args(
            event.facility,
            event.inmate,
            event.attachedMedia,
            event.messagePrice,
            event.textMessage
        )
        val confirmationDialog = ConfirmationDialog.newInstance(
            confirmationDialogFactory.create(args)
        )
        // Shown on the child fragment manager with no tag, so the dialog belongs to the chat
        // fragment.
        confirmationDialog.show(fragment.childFragmentManager, null)
    }

    private fun showWarningMessage() {
        // The warning's back button is made visible before its pulse animation starts.
        val pulseAnimation = fragment.binding.warningLayout.backButton
        pulseAnimation.visibility = View.VISIBLE
        pulseAnimation.startPulseAnimation()
    }

    private fun updateWarningVisibility(event: MessageEffect.UpdateWarningMessageVisibility) {
        // True shows the button and starts its pulse, while false only sets it to GONE.
        when (event.shouldShow) {
            true -> showWarningMessage()
            false -> hideWarningMessage()
        }
    }

    /**
     * Each subtype carries just the data its handleEvent branch needs, and the lambdas in the
     * callback subtypes are passed unchanged to the dialogs.
     */
    sealed class MessageEffect {
        data class ApplyMessageLengthFilter(val maxLength: Int) : MessageEffect()
        data class CheckPermissions(val type: PermissionKind) : MessageEffect()
        data class ConfirmDeleteMessage(val messageCount: Int, val onConfirmed: () -> Unit) :
            MessageEffect()

        data class ConfirmSendPaidMessage(
            val attachedMedia: UriResource?,
            val facility: FacilityConfig,
            val inmate: Inmate,
            val messagePrice: BigDecimal,
            val textMessage: String
        ) : MessageEffect()

        data class InmateSuspended(val onSend: () -> Unit, val onCancel: () -> Unit) :
            MessageEffect()

        /**
         * Fully qualified because inside MessageEffect the plain name MessageState resolves to
         * this nested class, not to the top-level state type.
         */
        data class MessageState(val state: messaging.send.MessageState) : MessageEffect()
        data class NavigateToAddFunds(val inmateId: String) : MessageEffect()
        data class NavigateToCameraView(val payload: VideoRecordPayload) : MessageEffect()
        data class NavigateToGallery(val params: GalleryParams) : MessageEffect()
        data class NavigateToInfo(val data: ChatPriceState) : MessageEffect()
        data class NavigateToMediaChooserView(val payload: MediaChooserPayload) : MessageEffect()
        data class NavigateToMediaPreview(val media: UriResource?) : MessageEffect()
        data class PermissionsDenied(val type: PermissionKind) : MessageEffect()
        data class UpdateWarningMessageVisibility(val shouldShow: Boolean) : MessageEffect()
        data object NoFacilityDataError : MessageEffect()
        object ShowGenericError : MessageEffect()
    }
}
