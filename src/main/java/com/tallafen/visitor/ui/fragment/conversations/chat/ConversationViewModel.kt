/*
 * Backs the chat screen between the signed-in visitor and one inmate. onStart registers a socket
 * listener and a heartbeat subscription, and starts the unread-count stream, a one-shot inmate
 * lookup and the first page fetch. Once the inmate is known, the facility, the message feed and
 * the record button state follow. The text, attachment, loading and layout inputs live in LiveData
 * that chatState combines into one view state, while one-off UI actions go out through events. A
 * send passes a suspension check, then a cost check against the balance and an optional payment
 * confirmation, before it is queued as a WorkManager job. onDestroy detaches the listener and
 * drops the Rx work.
 */
package com.tallafen.visitor.ui.fragment.conversations.chat

import androidx.annotation.VisibleForTesting
import androidx.core.net.toUri
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import androidx.work.WorkManager
import auth.AuthHolder
import app.user.User
import capture.VideoPayload
import app.ui2.BaseViewModel
import app.chat.ChatItem
import app.chat.AccountSettings
import app.chat.Inmate
import app.chat.MediaSource
import app.chat.Message
import app.chat.MessageStatusChanged
import app.chat.MessageType
import app.chat.MessagesHidden
import app.chat.ChatState
import app.chat.MessageIds
import app.chat.data.UnhiddenMessageData
import app.core.NewInmateBalance
import ui.state.ConversationViewState
import ui.state.ConversationViewStateMapper
import ui.state.RecordButtonController
import ui.state.RecordButtonState
import events.SocketEvent
import messaging.presenter.MessageEventHandler.MessageEvent
import messaging.presenter.MessageSendState
import extensions.toSingle
import chat.gallery.GalleryParams
import app.signup.Inmate as FundsInmate
import heartbeat.HeartbeatRepository
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.internal.functions.Functions
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import livedata.EventLiveData
import media.capture.MediaChooserPayload
import chat.item.ChatRvItem
import chat.item.MediaMessageSender
import app.payment2.PaymentGateway
import app.permission.PermissionType
import model.photo.Settings
import pusher.PusherEvent
import pusher.PusherHolder
import pusher.PusherListener
import app.billing.InmateFlags
import app.billing.MessageCostCalculator
import timber.log.Timber
import transformers.CompletableLoadingTransformer
import transformers.SingleLoadingTransformer
import app.conversation.usecases.ConversationUsecases
import java.io.File
import java.math.BigDecimal
import java.util.UUID

class ConversationViewModel(
    private val authHolder: AuthHolder,
    private val heartbeatRepository: HeartbeatRepository,
    private val paymentGateway: PaymentGateway,
    private val pusherHolder: PusherHolder,
    private val recordButtonStateFactory: RecordButtonController,
    private val sendMessageWorkerBuilder: MediaMessageSender,
    private val settings: Settings,
    private val stateFactory: ConversationViewStateMapper,
    private val usecases: ConversationUsecases,
    private val workManager: WorkManager
) : BaseViewModel() {

    /**
     * Last unread message count the heartbeat reported. Any change, including the first heartbeat
     * with a non-zero count, fetches new messages.
     */
    private var stateVersion = 0

    /** The Rx work of this screen, disposed in onDestroy. */
    private val subscriptions = CompositeDisposable()
    /** The Rx work onStart sets up, replaced each time it runs. */
    private val startSubscriptions = CompositeDisposable()
    /** The message feed observer, replaced each time the feed is observed. */
    private var feedSubscription: Disposable? = null
    /**
     * Guards against downloading mivatia more than once. It is set only after the download
     * returns, so a failed download leaves it false and a later null inmate retries.
     */
    private var mivatiaDownloaded = false
    /**
     * Must be set through setInmateId before onStart or any send, because almost every path reads
     * it, and reading an unset lateinit throws.
     */
    private lateinit var inmateId: String

    /**
     * Null until loadPrison succeeds; cost, payment confirmation, the camera background and
     * library video all read whatever is stored at that moment.
     */
    private var facility: AccountSettings? = null
    /**
     * Set from the size of the last fetched page; an empty page stops loadMoreMessages from
     * fetching further pages.
     */
    private var noMessages = false

    /**
     * Holds the last non-null inmate from observeInmateDetails, written with value so getInmate
     * sees it on the next line.
     */
    private val inmate = MutableLiveData<Inmate>()

    /**
     * Next page to fetch, starting at 1. Each successful fetch advances it, findMessagePage or
     * setPageIndex replace it, and it also goes to the gallery.
     */
    private var pageIndex = 1
    /**
     * Driven by the loading transformers around fetches, sends and deletes; loadMoreMessages only
     * fetches while this is false.
     */
    private val isLoading = MutableLiveData(false)

    /**
     * The message the conversation is opened at, null for its start. The list clears it once it
     * has scrolled there.
     */
    var messageId: String? = null

    private val mutableMessages = MutableLiveData<List<ChatItem>>()
    val messages: LiveData<List<ChatItem>> = mutableMessages

    /**
     * These four inputs, with messages and inmate, are the sources chatState switches on.
     */
    private val messageText = MutableLiveData("")
    private val mediaLayoutVisible = MutableLiveData(false)
    private val attachment = MutableLiveData<MediaSource?>(null)
    private val mediaUploading = MutableLiveData(false)

    private val mutableUnreadCount = MutableLiveData<Int>()
    val unreadCount: LiveData<Int> = mutableUnreadCount
    private val mutableSelectedIds = MutableLiveData<List<String>>()
    val selectedIds: LiveData<List<String>> = mutableSelectedIds

    /**
     * Routes socket events to the use cases; events of any other type are ignored.
     */
    private val pusherListener = object : PusherListener {
        override fun onEvent(event: PusherEvent) {
            when (event.type) {
                SocketEvent.NEW_MESSAGE -> saveNewMessage(event)
                SocketEvent.MESSAGES_HIDDEN -> hideMessages(event)
                SocketEvent.MESSAGES_UNHIDDEN -> unhideMessages(event)
                SocketEvent.MESSAGE_STATUS_CHANGED -> updateMessageStatus(event)
                SocketEvent.CHAT_WARNING_ON -> handleChatWarning(true, event)
                SocketEvent.CHAT_WARNING_OFF -> handleChatWarning(false, event)
                // This is an unchecked cast, unlike the others. toPlainString avoids exponent
                // form, so a balance of 1E+2 is passed on as "100".
                SocketEvent.CHANGED_CREDITS ->
                    updateInmateBalance((event.data as NewInmateBalance).balance.toPlainString())
                else -> return
            }
        }
    }

    // Rebuilds the view state whenever any of the screen inputs changes.
    val chatState: LiveData<ConversationViewState> = messageText.switchMap { message ->
        messages.switchMap { messages ->
            isLoading.switchMap { isLoading ->
                mediaUploading.switchMap { mediaUploading ->
                    inmate.switchMap { inmate ->
                        mediaLayoutVisible.switchMap { mediaLayoutVisible ->
                            attachment.map { attachment ->
                                stateFactory.toViewState(
                                    ConversationViewStateMapper.Params(
                                        attachment,
                                        inmate,
                                        isLoading,
                                        mediaLayoutVisible,
                                        mediaUploading,
                                        message,
                                        messages,
                                        selectedIdsOrEmpty(),
                                        facility
                                    )
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    private val recordButtonStateLive = MutableLiveData<RecordButtonState>()
    val recordButtonState: LiveData<RecordButtonState> = recordButtonStateLive

    /**
     * Delivers one-off UI actions such as navigation, dialogs and send results, posted from any
     * thread through emit.
     */
    private val mutableEvents = EventLiveData<MessageEvent>()
    val events: LiveData<MessageEvent> = mutableEvents

    /**
     * Logs failures of the coroutines launched with it instead of letting them propagate as
     * uncaught.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, throwable -> Timber.e(throwable) }

    /**
     * A payload that is not UnhiddenMessageData is passed on as null rather than skipped.
     */
    private fun unhideMessages(event: PusherEvent) {
        usecases.unhideMessages
            .unhide((event.data as? UnhiddenMessageData)?.let { MessageIds(it.messages) })
            .subscribe(Functions.EMPTY_ACTION, Timber::e)
            .addTo(subscriptions)
    }

    private fun hideMessages(event: PusherEvent) {
        usecases.hideMessages
            .saveHiddenMessages(event.data as? MessagesHidden)
            .subscribe(Functions.EMPTY_ACTION, Timber::e)
            .addTo(subscriptions)
    }

    private fun saveNewMessage(event: PusherEvent) {
        usecases.saveNewMessage
            .save(event.data as? Message)
            .subscribe(Functions.EMPTY_ACTION, Timber::e)
            .addTo(subscriptions)
    }

    /**
     * Unlike the other socket handlers, a payload of the wrong type is dropped here and never
     * reaches the use case.
     */
    private fun updateMessageStatus(event: PusherEvent) {
        val status = event.data as? MessageStatusChanged
        if (status != null) {
            usecases.updateMessageStatus
                .updateMessageStatus(status)
                .subscribe(Functions.EMPTY_ACTION, Timber::e)
                .addTo(subscriptions)
        }
    }

    /**
     * Socket payloads carry an inmate id, so only warnings for this conversation's inmate change
     * the banner.
     */
    private fun handleChatWarning(show: Boolean, event: PusherEvent) {
        if (event.data == inmateId) {
            emit(MessageEvent.UpdateWarningMessageVisibility(show))
        }
    }

    /**
     * The launch runs even when the inmate has not loaded, so the use case may receive a null
     * inmate; a null balance does nothing.
     */
    private fun updateInmateBalance(newBalance: String?): Job {
        return viewModelScope.launch(exceptionHandler) {
            if (newBalance != null) {
                usecases.updateInmateCredits(getInmate(), newBalance)
            }
        }
    }

    private fun downloadMivatia() {
        viewModelScope.launch(exceptionHandler) {
            if (!mivatiaDownloaded) {
                markBusy()
                usecases.downloadMivatia()
                // Looks up the inmate again now that the download has finished, so onInmateLoaded
                // can pass the null branch.
                observeInmateDetails()
                mivatiaDownloaded = true
            }
        }
    }

    /**
     * Takes only the first emission of the inmate stream, so later changes are seen only when this
     * runs again, as it does on every onStart.
     */
    private fun observeInmateDetails(): Job {
        return viewModelScope.launch {
            runCatching { usecases.inmateDetails.observeInmate(inmateId).first() }
                .onSuccess { onInmateLoaded(it) }
                .onFailure { Timber.e(it) }
        }
    }

    /**
     * Messages and the record button are only set up once the inmate is known, because
     * observeMessages needs it. An inmate without a facilityId is shown, but the prison, messages
     * and record button are skipped. A null inmate triggers the one-off inmate download, which
     * then observes again.
     */
    private fun onInmateLoaded(inmate: Inmate?) {
        if (inmate != null) {
            // Set synchronously so that observeMessages and the record button mapping below read
            // this inmate.
            this.inmate.value = inmate
            val prisonId = inmate.facilityId ?: return
            loadPrison(prisonId)
            observeMessages()
            recordButtonStateLive.postValue(recordButtonStateFactory.onInmateChanged(inmate))
        } else {
            downloadMivatia()
        }
    }

    /**
     * The text and attachment are read into the work request here, before subscribeToWorkInfo
     * clears the inputs on subscribe.
     */
    fun sendMessage() {
        subscribeToWorkInfo(
            sendMessageWorkerBuilder.sendMessage(
                attachedMedia = getAttachment(),
                message = getMessageText(),
                inmateId = inmateId
            )
        )
    }

    /**
     * Observes the queued send job as a Single, toggling isLoading while it runs; success triggers
     * a fetch of new messages, failure reports NotSent.
     */
    private fun subscribeToWorkInfo(id: UUID) {
        workManager
            .getWorkInfoByIdLiveData(id)
            .toSingle()
            .compose(SingleLoadingTransformer(isLoading::postValue))
            .doOnSubscribe { clearInputs() }
            .subscribe({ handleOnMessageSent() }, ::handleOnMessageSentError)
            .addTo(subscriptions)
    }

    private fun handleOnMessageSent() {
        downloadNewMessages()
        // The handler shows the "message sent" label for Idle (and for Sent the "messages
        // deleted" text, NotSent the error, Sending the insufficient funds message).
        emit(MessageEvent.MessageState(MessageSendState.Idle))
    }

    /**
     * The error message may be null, and NotSent carries it as it is.
     */
    private fun handleOnMessageSentError(error: Throwable) {
        emit(MessageEvent.MessageState(MessageSendState.NotSent(error.message)))
    }

    /**
     * Uses postValue so that Rx callbacks on background threads can emit.
     */
    private fun emit(event: MessageEvent) {
        mutableEvents.postValue(event)
    }

    /**
     * Fetches the newest messages into storage; the feed started by observeMessages is expected to
     * pick them up, so nothing is posted here.
     */
    private fun downloadNewMessages() {
        usecases.downloadNewMessages
            .download(inmateId)
            .subscribe(Functions.EMPTY_ACTION, Timber::e)
            .addTo(subscriptions)
    }

    fun getInmate(): Inmate? {
        return inmate.value
    }

    private fun selectedIdsOrEmpty(): List<String> = mutableSelectedIds.value ?: emptyList()

    fun getAttachment(): MediaSource? {
        return attachment.value
    }

    fun getMessageText(): String {
        return messageText.value ?: ""
    }

    fun setRecordingState(isRecording: Boolean) {
        recordButtonStateLive.postValue(recordButtonStateFactory.withRemainingHintVisible(isRecording))
    }

    /**
     * onStart may run many times, so the listener and the start subscriptions are reset first.
     */
    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        startSubscriptions.clear()
        // Removing before adding keeps exactly one registration of this listener when onStart
        // repeats.
        pusherHolder.removeListener(pusherListener)
        pusherHolder.addListener(pusherListener)
        observeUnreadCount()
        observeInmateDetails()
        // Opened at a message, the pages up to the one that holds it are stored instead of the
        // first page; the feed shows them once the inmate is loaded. Back from a screen opened from
        // it (the media chooser, a preview, the recorder, the gallery), the pages stored stay.
        val openedAt = messageId
        // Opened at a message, only pageIndex is set here. Otherwise a force load runs while
        // pageIndex is still 1, so coming back with pageIndex at 3 fetches nothing again.
        if (openedAt != null) findMessagePage(openedAt) else if (pageIndex == 1) downloadMessages(true)
        heartbeatRepository.heartbeatState
            .subscribe(::handleNewState)
            .addTo(startSubscriptions)
    }

    private fun observeUnreadCount() {
        usecases.observeNotificationCount
            .getCount()
            .subscribe(mutableUnreadCount::postValue, Timber::e)
            .addTo(startSubscriptions)
    }

    /**
     * On success pageIndex advances, so a first call at page 1 leaves it at 2. Only a force load
     * (re)starts the feed observer.
     */
    private fun downloadMessages(isForceLoad: Boolean = false) {
        usecases.fetchMessages
            .fetchMessages(inmateId, pageIndex, isForceLoad)
            .compose(SingleLoadingTransformer(isLoading::postValue))
            .subscribe({ onMessagesLoaded(isForceLoad, it) }, ::emitError)
            .addTo(subscriptions)
    }

    /**
     * Sets pageIndex asynchronously to the page that holds the message; nothing is fetched here.
     */
    private fun findMessagePage(messageId: String) {
        viewModelScope.launch(exceptionHandler) {
            pageIndex = usecases.findMessageById(inmateId, messageId)
        }
    }

    private fun onMessagesLoaded(isForceLoad: Boolean, messages: List<Message>) {
        pageIndex++
        noMessages = messages.isEmpty()
        if (isForceLoad) {
            observeMessages()
        }
    }

    /**
     * Needs both a signed-in user and a loaded inmate, and otherwise does nothing. The previous
     * feed observer is disposed so only one posts to messages.
     */
    private fun observeMessages() {
        val visitorId = authHolder.user?.id ?: return
        val inmate = getInmate() ?: return
        feedSubscription?.dispose()
        feedSubscription = usecases.observeChatItems
            .observeFeed(inmate, visitorId)
            .subscribeBy(onNext = { mutableMessages.postValue(it) }, onError = Timber::e)
    }

    fun loadMoreMessages() {
        // A fetch already in flight or an empty last page stops further paging.
        if (isLoading.value == false && !noMessages) {
            downloadMessages()
        }
    }

    @VisibleForTesting
    fun loadPrison(prisonId: String) {
        // On success the facility is stored and the length filter is re-checked, since that check
        // depends on it; errors are only logged.
        usecases.getFacility
            .getFacilityRx(prisonId)
            .subscribe({
                facility = it
                checkMediaLimit()
            }, Timber::e)
            .addTo(subscriptions)
    }

    /**
     * The limit is the inmate's maxCharacters, 0 when the inmate has text disabled or the limit is
     * not a number. The event fires only when the inmate disables text or the facility prices no
     * character packs (with packs, a long text is charged per pack instead of being cut). For
     * example, a limit of "5" without packs emits 5, while inmate text off emits 0.
     */
    private fun checkMediaLimit() {
        // Both flags are read at call time, so the filter reflects the inmate loaded when the
        // facility arrives.
        val mediaEnabled = InmateFlags.hasInmateRate(getInmate())
        val facilityMediaEnabled = facility?.isCharactersPackEnabled == true
        var mediaLimit = 0
        if (mediaEnabled) {
            mediaLimit = getInmate()?.maxCharacters?.toIntOrNull() ?: 0
        }
        if (!facilityMediaEnabled || !mediaEnabled) {
            emit(MessageEvent.ApplyMessageLengthFilter(mediaLimit))
        }
    }

    private fun handleNewState(state: ChatState) {
        // unreadMessages is a string, and a non-number counts as 0. Going from 0 to 3 fetches new
        // messages, while another heartbeat at 3 does not.
        val version = state.unreadMessages.toIntOrNull() ?: 0
        if (stateVersion != version) {
            downloadNewMessages()
            stateVersion = version
        }
        // The balance map is keyed by inmate id; a missing entry gives null, which
        // updateInmateBalance ignores.
        updateInmateBalance(state.balances[inmateId])
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        pusherHolder.removeListener(pusherListener)
        startSubscriptions.clear()
        feedSubscription?.dispose()
        // clear, not dispose, keeps the composite usable, so a later onStart or send can still add
        // to it.
        subscriptions.clear()
    }

    /**
     * On a warning the dialog gets sendMessage and clearInputs as callbacks, so confirming sends
     * straight away without the balance check.
     */
    fun onSendClicked() {
        when (hasChatWarning()) {
            true -> emit(MessageEvent.InmateSuspended(::sendMessage, ::clearInputs))
            false -> checkBalanceAndSend()
        }
    }

    private fun hasChatWarning(): Boolean {
        // The warning is the inmate's suspension. With no heartbeat yet or no entry for this
        // inmate, there is no warning.
        return heartbeatRepository.heartbeatState.value?.isOccupantSuspended?.get(inmateId) ?: false
    }

    private fun checkBalanceAndSend() {
        // A null balance counts as zero, so any non-zero cost (say 0.25 against 0) shows
        // insufficient funds.
        val balance = getInmate()?.balance?.let { BigDecimal(it) } ?: BigDecimal.ZERO
        when {
            calculateCost() > balance -> showInsufficientFunds()
            // showPaymentConfirmation requires the facility from loadPrison and does nothing if
            // the prison has not loaded yet.
            settings.isPaymentConfirmationEnabled -> showPaymentConfirmation()
            else -> sendMessage()
        }
    }

    /**
     * The selection is cleared whether or not permission was granted.
     */
    fun onStoragePermissionResult(granted: Boolean) {
        when (granted) {
            true -> openDeviceMediaLibrary()
            false -> emit(MessageEvent.PermissionsDenied(PermissionType.EXTERNAL_STORAGE))
        }
        clearSelectedIds()
    }

    fun setMediaUploading(isUploading: Boolean) {
        mediaUploading.postValue(isUploading)
    }

    fun onChatItemClicked(chatItem: ChatRvItem) {
        // Only gallery-type items open the gallery; a missing view state gives an empty title, and
        // the current pageIndex is passed along.
        if (listOf(MessageType.GIF, MessageType.VIDEO, MessageType.IMAGE).contains(chatItem.contentType)) {
            val params = GalleryParams(inmateId, chatState.value?.toolbarTitle ?: "", chatItem.id, pageIndex)
            emit(MessageEvent.NavigateToGallery(params))
        }
    }

    fun setSelectedIds(ids: List<String>) {
        mutableSelectedIds.postValue(ids)
    }

    fun setMessageText(text: CharSequence?) {
        messageText.postValue(text.toString())
    }

    fun getInmateId(): String {
        return inmateId
    }

    fun setInmateId(id: String?) {
        // A null id leaves the current value unchanged, and leaves it unset if none was set
        // before.
        inmateId = id ?: return
    }

    fun getAuthSession(): User? {
        return authHolder.user
    }

    fun setPageIndex(index: Int) {
        pageIndex = index
    }

    private fun isAudioAllowed(): Boolean {
        return getInmate()?.let(InmateFlags::hasCustomRate) ?: false
    }

    private fun isImageAllowed(): Boolean {
        return InmateFlags.isVideoEnabled(getInmate())
    }

    private fun isVideoAllowed(): Boolean {
        return InmateFlags.isFreeCall(getInmate())
    }

    /**
     * Returns false until loadPrison has stored a facility. openMediaLibrary evaluates this first, so the
     * library picker also depends on the prison being loaded.
     */
    private fun isLibraryVideoAllowed(): Boolean {
        return facility?.let { InmateFlags.hasFacilityRate(getInmate(), it) } ?: false
    }

    /**
     * False until an inmate has loaded.
     */
    fun isMediaEnabled(): Boolean {
        val inmate = getInmate()
        return if (inmate != null) InmateFlags.hasInmateRate(inmate) else false
    }

    /**
     * Selection is not part of the inputs and stays as it is.
     */
    fun clearInputs() {
        messageText.postValue("")
        attachment.postValue(null)
        mediaLayoutVisible.postValue(false)
    }

    private fun clearSelectedIds() {
        mutableSelectedIds.postValue(emptyList())
    }

    fun toggleMediaLayout() {
        // Reads the current value, so a toggle still pending from postValue is not seen; the text
        // is cleared on every toggle.
        mediaLayoutVisible.postValue(!(mediaLayoutVisible.value ?: false))
        messageText.postValue("")
    }

    fun onAudioToggled(granted: Boolean) {
        if (!granted) {
            emit(MessageEvent.PermissionsDenied(PermissionType.AUDIO))
        }
    }

    fun onCameraClicked() {
        emit(MessageEvent.CheckPermissions(PermissionType.CAMERA))
    }

    fun onCameraPermissionResult(granted: Boolean) {
        if (granted) {
            clearSelectedIds()
            // With no inmate loaded, the permission result ends silently after clearing the
            // selection.
            val inmate = getInmate() ?: return
            if (!isImageAllowed() && !isVideoAllowed()) {
                emit(MessageEvent.ShowHelpMessage)
            } else {
                // The inmate id is converted with toInt, which requires a numeric id within Int
                // range.
                val payload = VideoPayload(
                    inmateId,
                    facility?.backgroundCustomization,
                    isImageAllowed(),
                    isVideoAllowed(),
                    inmate.id.toInt()
                )
                emit(MessageEvent.NavigateToCameraView(payload))
            }
        } else {
            emit(MessageEvent.PermissionsDenied(PermissionType.CAMERA))
        }
    }

    fun openMediaLibrary() {
        clearSelectedIds()

        // Unlike openDeviceMediaLibrary, a missing inmate emits nothing here.
        val inmate = getInmate() ?: return
        when {
            (isLibraryVideoAllowed()
                || isImageAllowed() || isAudioAllowed()) -> MessageEvent.NavigateToMediaChooserView(
                createMediaRequest(inmate, "S3MediaLoader", true)
            )
            else -> MessageEvent.ShowHelpMessage
        }.also(::emit)
    }

    /**
     * Used after the storage permission is granted; a missing inmate shows the help message
     * instead of returning silently.
     */
    private fun openDeviceMediaLibrary() {
        val inmate = getInmate()
        if (inmate == null) {
            emit(MessageEvent.ShowHelpMessage)
            return
        }
        when (isVideoAllowed() || isImageAllowed()) {
            true -> emit(MessageEvent.NavigateToMediaChooserView(createMediaRequest(inmate, "MediaStoreMediaLoader")))
            false -> emit(MessageEvent.ShowHelpMessage)
        }
    }

    fun onGalleryClicked() {
        emit(MessageEvent.CheckPermissions(PermissionType.EXTERNAL_STORAGE))
    }

    fun setRecordButtonEnabled(enabled: Boolean) {
        recordButtonStateLive.postValue(recordButtonStateFactory.withMaxVoiceLengthVisible(enabled))
    }

    fun setAttachment(mediaSource: MediaSource?) {
        attachment.postValue(mediaSource)
    }

    fun clearAttachment() {
        attachment.postValue(null)
    }

    fun retryAttachment() {
        clearSelectedIds()
        emit(MessageEvent.NavigateToMediaPreview(getAttachment()))
    }

    /**
     * Looks up the inmate record for payments by id and takes its first emission; a failure is
     * only logged and nothing is shown.
     */
    fun onAddFundsClicked() {
        clearSelectedIds()
        viewModelScope.launch {
            runCatching { usecases.retrieveInmateByVisitor(inmateId).first() }
                .onSuccess { handleAddFunds(it) }
                .onFailure { Timber.e(it) }
        }
    }

    /**
     * The inmate is selected for payment before the add-funds page is opened.
     */
    private fun handleAddFunds(inmate: FundsInmate) {
        paymentGateway.inmateHolder().onNext(inmate)
        emit(MessageEvent.NavigateToAddFunds(inmate.inmateId))
    }

    fun onFileAttached(file: File, duration: Int) {
        val path = file.toUri().toString()
        // Set with value, not postValue, so checkBalanceAndSend right below prices and sends this
        // recording; this must run on the main thread.
        attachment.value = MediaSource.VideoUri(path, duration)
        checkBalanceAndSend()
    }

    private fun createMediaRequest(
        inmate: Inmate,
        mediaLoader: String,
        libraryVideo: Boolean = false
    ): MediaChooserPayload {
        // The library picker checks facility video rules, while device media uses the inmate-level
        // video check.
        val videoAllowed = when (libraryVideo) {
            true -> isLibraryVideoAllowed()
            false -> isVideoAllowed()
        }
        return MediaChooserPayload(
            mediaLoader,
            inmateId,
            videoAllowed,
            isImageAllowed(),
            isAudioAllowed(),
            inmate.id.toLong()
        )
    }

    /**
     * Deletes the selected ids under the loading indicator; on success the selection is emptied
     * and Sent is emitted, while errors are only logged.
     */
    private fun deleteSelectedMessages(): Disposable {
        return usecases.deleteMessages
            .delete(selectedIdsOrEmpty())
            .compose(CompletableLoadingTransformer(isLoading::postValue))
            .subscribe({
                mutableSelectedIds.postValue(emptyList())
                emit(MessageEvent.MessageState(MessageSendState.Sent))
            }, Timber::e)
            .addTo(subscriptions)
    }

    private fun showPaymentConfirmation() {
        val inmate = getInmate() ?: return
        val attachment = getAttachment()
        // Without a loaded facility no confirmation is shown and nothing is sent.
        val currentFacility = this.facility ?: return
        emit(
            MessageEvent.ConfirmSendPaidMessage(
                attachment,
                currentFacility,
                inmate,
                calculateCost(),
                getMessageText()
            )
        )
    }

    /**
     * The typed text and attachment are discarded before the insufficient funds state is shown.
     */
    private fun showInsufficientFunds() {
        clearInputs()
        emit(MessageEvent.MessageState(MessageSendState.Sending))
    }

    /**
     * Computed from the current inmate, facility, text and attachment, so the cost shown in
     * confirmation matches the one compared with the balance.
     */
    private fun calculateCost(): BigDecimal {
        return MessageCostCalculator.calculateMessageCost(getInmate(), facility, getMessageText(), getAttachment())
    }

    /**
     * The dialog gets the number of selected ids and runs deleteSelectedMessages only if the user
     * confirms.
     */
    fun confirmDelete() {
        emit(MessageEvent.ConfirmDeleteMessage(selectedIdsOrEmpty().size, ::deleteSelectedMessages))
    }
}
