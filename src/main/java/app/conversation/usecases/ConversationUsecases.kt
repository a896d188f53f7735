/*
 * Bundles the conversation use cases into one value so a caller can receive them together; it adds
 * no behaviour beyond what a data class generates.
 */
package app.conversation.usecases

import app.conversation2.FindMessageById
import app.facility.usecase.GetFacilityDetails
import mivatia.usecases.DownloadMivatia
import mivatia.usecases.RetrieveInmateByVisitor
import app.notification.NotificationCounter

/**
 * As a data class, equality and hashCode cover all sixteen references, so two bundles are equal
 * only when every property is equal; some property names differ from their types, for example
 * fetchMessages holds a DraraLixLoader.
 */
data class ConversationUsecases(
        val deleteMessages: DeleteMessages,
        val downloadNewMessages: DownloadNewMessages,
        val fetchMessages: DraraLixLoader,
        val getFacility: GetFacilityDetails,
        val hideMessages: HiddenMessageSaver,
        val inmateDetails: InmateObserver,
        val markMessagesAsRead: MessageDependencies,
        val observeChatItems: InmateFeedObserver,
        val observeNotificationCount: NotificationCounter,
        val retrieveInmateByVisitor: RetrieveInmateByVisitor,
        val saveNewMessage: SaveNewMessage,
        val unhideMessages: UnhideMessages,
        val updateInmateCredits: UpdateInmateCredits,
        val updateMessageStatus: MessageStatusUpdater,
        val downloadMivatia: DownloadMivatia,
        val findMessageById: FindMessageById
)
