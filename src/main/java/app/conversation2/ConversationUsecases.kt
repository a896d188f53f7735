/*
 * Holds the conversation use cases as one immutable value, so a single constructor argument can
 * carry all of them; it adds no behaviour beyond what a data class generates.
 */
package app.conversation2

import app.inmate.repo.OnlineCountFetcher
import mivatia.usecases.RetrieveInmateByVisitor
import visitor.facility.usecase.GetFacilityDetailsUseCase

/**
 * As a data class, equals, hashCode and copy cover all fifteen properties, so copy can replace one
 * use case while keeping the rest.
 */
data class ConversationUsecases(
    val deleteMessages: DeleteMessages,
    val downloadNewMessages: DownloadNewMessages,
    val fetchMessages: FetchMessages,
    val findMessageById: FindMessageById,
    val getFacility: GetFacilityDetailsUseCase,
    val hideMessages: HiddenMessageFilter,
    val inmateDetails: InmateStream,
    val observeChatItems: ConversationObserver,
    val observeNotificationCount: OnlineCountFetcher,
    val retrieveInmateByVisitor: RetrieveInmateByVisitor,
    val saveNewMessage: MessageSender,
    val unhideMessages: ApprovedMessagesSaver,
    val updateInmateCredits: CreditBalanceUpdater,
    val updateMessageStatus: UpdateMessageStatus,
    val deleteAllMessages: DeleteAllMessages
)
