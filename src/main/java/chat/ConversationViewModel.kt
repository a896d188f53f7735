/*
 * Runs one conversation screen. It keeps the screen's inputs (composer text, selected media, emoji
 * panel, loading and upload flags, selected message ids) in LiveData, and stateFactory combines
 * them into viewState; one-shot effects go out through events. Lifecycle callbacks set the order
 * of work: onCreate starts deleteAllMessages, registers the push listener, starts unread and
 * inmate observation, then fetches either the page holding messageId or the first page; onStart
 * and onStop start and cancel heartbeat collection; onDestroy unregisters and clears
 * subscriptions. Push events and new heartbeat revisions trigger syncs and balance updates.
 * setInmateId must run with a non-null id before onCreate, since many paths read the lateinit
 * inmateId.
 */
package chat

import account.User
import android.net.Uri
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import androidx.work.WorkManager
import app.ui2.BaseViewModel
import billing.InmateFlags
import billing.MessageCost
import billing.RateResolver
import capture.view.VideoRecordPayload
import media.capture.MediaChooserPayload
import effect.ConversationContract.MessageEffect
import effect.Notice
import ext.countSymbols
import ext.toSingle
import funds.FundsInmate
import chat.gallery.GalleryParams
import data.connection.ConnectionManager
import app.heartbeat.HeartbeatState
import inmate.Inmate
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import livedata.SingleLiveEvent
import app.visitor.model.MediaType
import message.Message
import app.core.ChatItem
import model.Facility
import app.core.MessageStatusChanged
import app.core.MessagesHidden
import model.MessagesUnhidden
import app.core.NewInmateBalance
import app.core.UriResource
import app.payment2.PaymentGateway
import app.permission.PermissionKind
import app.chat.price.ChatPriceState
import pusher.PusherEvent
import pusher.PusherHolder
import pusher.PusherListener
import app.repository.InmateListSource
import rx.CompletableLoadingTransformer
import rx.SingleLoadingTransformer
import app.media3.NotificationSettings
import events.SocketEvent
import app.conversation.ConversationViewState
import app.conversation.ConversationViewStateMapper
import state.RecordButtonStateFactory
import app.conversation.RecordingState
import timber.log.Timber
import app.conversation2.ConversationUsecases
import app.legacy.UserLegacyProvider
import java.io.File
import java.math.BigDecimal
import java.util.UUID

/**
 * Every Rx subscription made here is added to the shared disposables container, which onDestroy
 * clears, so subscriptions end with the screen.
 */
class ConversationViewModel(
    private val handle: SavedStateHandle,
    private val userProvider: UserLegacyProvider,
    private val heartbeat: ConnectionManager,
    private val paymentGateway: PaymentGateway,
    private val pusherHolder: PusherHolder,
    private val recordButtonStateFactory: RecordButtonStateFactory,
    private val sendMessageWorkerBuilder: AttachmentUploader,
    private val settings: NotificationSettings,
    private val stateFactory: ConversationViewStateMapper,
    private val usecases: ConversationUsecases,
    private val mivatia: InmateListSource,
    private val workManager: WorkManager
) : BaseViewModel() {

    /**
     * Last heartbeat revision acted on. It starts at 0, so the first heartbeat state with a
     * nonzero revision triggers a sync.
     */
    private var lastState: Int = 0
    /**
     * The heartbeat collector is active only between onStart and onStop; subscribeToHeartbeat
     * checks it to avoid starting a second collector.
     */
    private var heartbeatJob: Job? = null
    /**
     * Guards downloadMivatia so that a successful download is done once per view model.
     */
    private var mivatiaDownloaded = false
    /**
     * Assigned only by setInmateId. Reading it earlier throws, and that covers onCreate, heartbeat
     * handling, syncing and sending.
     */
    private lateinit var inmateId: String
    /**
     * Null until loadFacility succeeds. Cost, character limit and media checks read it, and
     * isMediaLibraryVideo throws while it is null.
     */
    private var facility: Facility? = null
    /**
     * Set when a fetched page comes back empty; loadMore stops fetching once it is true.
     */
    private var noMoreMessages = false

    /**
     * Read once at construction; `as? String` yields null when the key is missing or holds another
     * type. clearMessageIdArg changes the saved state, not this value.
     */
    val messageId: String? = handle.get<Any>("messageId") as? String

    private val inmateLiveData = MutableLiveData<Inmate>()

    /**
     * Next page to fetch, starting at 1. It advances after each successful fetch and can be
     * overwritten by a found message page or setPage; the gallery also receives it.
     */
    private var pageNumber: Int = 1
    /**
     * Toggled by the loading transformers around fetch, send and delete; loadMore reads it to
     * avoid overlapping fetches.
     */
    private var loadingLiveData = MutableLiveData<Boolean>(false)
    private val messagesLiveData = MutableLiveData<List<ChatItem>>()
    val messages: LiveData<List<ChatItem>> = messagesLiveData

    /**
     * Starts as an empty string so viewState and symbolPrice have a value to build from before any
     * typing.
     */
    private val searchInputLiveData = MutableLiveData<String>("")
    private val showEmojiLiveData = MutableLiveData<Boolean>(false)
    /**
     * Null means no attachment is selected.
     */
    private val selectedMediaLiveData = MutableLiveData<UriResource?>(null)
    private val uploadingLiveData = MutableLiveData<Boolean>(false)
    private val unreadCountLiveData = MutableLiveData<Int>()
    val unreadCount: LiveData<Int> = unreadCountLiveData
    /**
     * Has no initial value; selectedIdsOrEmpty turns that null into an empty list.
     */
    private val selectedIdsLiveData = MutableLiveData<List<String>>()
    val selectedIds: LiveData<List<String>> = selectedIdsLiveData

    /**
     * Dispatches on event.type. Most handlers cast event.data with as?, but CHANGED_CREDITS uses a
     * hard cast to NewInmateBalance. Unknown types are ignored.
     */
    private val pusherListener = object : PusherListener {
        override fun onEvent(event: PusherEvent) {
            when (event.type) {
                SocketEvent.NEW_MESSAGE -> onNewMessage(event)
                SocketEvent.MESSAGES_HIDDEN -> onMessagesHidden(event)
                SocketEvent.MESSAGES_UNHIDDEN -> onMessagesUnhidden(event)
                SocketEvent.MESSAGE_STATUS_CHANGED -> onMessageStatusChanged(event)
                SocketEvent.CHAT_WARNING_ON -> onChatWarning(true, event)
                SocketEvent.CHAT_WARNING_OFF -> onChatWarning(false, event)
                SocketEvent.CHANGED_CREDITS -> updateInmateBalance((event.data as NewInmateBalance).balance)
                else -> Unit
            }
        }
    }

    // Rebuilt whenever any of the inputs of the screen state changes
    val viewState: LiveData<ConversationViewState> = searchInputLiveData.switchMap { text ->
        messages.switchMap { list ->
            loadingLiveData.switchMap { loading ->
                uploadingLiveData.switchMap { uploading ->
                    inmateLiveData.switchMap { inmate ->
                        showEmojiLiveData.switchMap { showEmoji ->
                            selectedMediaLiveData.map { media ->
                                stateFactory.map(
                                    ConversationViewStateMapper.Params(
                                        media,
                                        inmate,
                                        loading,
                                        showEmoji,
                                        uploading,
                                        text,
                                        list,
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

    /**
     * Written by onInmateLoaded, setRecordButtonVisible and setSendButtonVisible; the last post
     * wins.
     */
    private val recordButtonStateLiveData = MutableLiveData<RecordingState>()
    val recordButtonState: LiveData<RecordingState> = recordButtonStateLiveData

    /**
     * Recomputed only when the text or media changes. Inmate and facility are read at that moment,
     * so loading them later does not refresh the price until the next input change.
     */
    val symbolPrice: LiveData<SymbolPrice> = searchInputLiveData.switchMap { text ->
        selectedMediaLiveData.map { media ->
            SymbolPrice(
                text.countSymbols().toString(),
                MessageCost.totalCost(currentInmate, facility, text, media).toString()
            )
        }
    }

    /**
     * Each effect is delivered once. Writes use postValue, so several posts before the main thread
     * runs may deliver only the last one.
     */
    private val eventsLiveData = SingleLiveEvent<MessageEffect>()
    val events: LiveData<MessageEffect> = eventsLiveData

    /**
     * Logs uncaught failures of the launches that pass it. observeInmateDetails and
     * onAddFundsClicked use runCatching instead, and the heartbeat launch uses neither.
     */
    private val coroutineExceptionHandler = CoroutineExceptionHandler { _, exception ->
        Timber.e(exception)
    }

    /**
     * Snapshot of the inmate LiveData; null until onInmateLoaded publishes an inmate.
     */
    val currentInmate: Inmate?
        get() = inmateLiveData.value

    val currentInputText: String
        get() = searchInputLiveData.value.orEmpty()

    val currentMedia: UriResource?
        get() = selectedMediaLiveData.value

    val user: User?
        get() = userProvider.currentUser()

    /**
     * Throws if setInmateId has not yet received a non-null id.
     */
    fun inmateIdOrThrow(): String = inmateId

    /**
     * The facility is stored before updateCharacterLimit runs because that method reads it.
     */
    private fun onLoadFacility(facility: Facility) {
        this.facility = facility
        updateCharacterLimit()
    }

    /**
     * Besides logging, the screen is told that facility data is missing.
     */
    private fun onLoadFacilityFailure(ex: Throwable) {
        Timber.tag("ConversationViewModel").e(ex, "Can't load facility")
        emitNoFacility()
    }

    /**
     * Only resolves and stores the page that holds the message; fetching messages from that page
     * is left to later loadMore calls.
     */
    private fun findMessageById(messageId: String) {
        viewModelScope.launch(coroutineExceptionHandler) {
            val page = usecases.findMessagePage.execute(inmateIdOrThrow(), messageId)
            onMessagePageFound(page)
        }
    }

    private fun isMediaAudio(): Boolean =
        InmateFlags.hasAudio(currentInmate)

    private fun isMediaVideo(): Boolean =
        InmateFlags.hasVideo(currentInmate)

    /**
     * requireNotNull throws while facility is null; onMediaClicked checks facility before reaching
     * this.
     */
    private fun isMediaLibraryVideo(): Boolean =
        InmateFlags.hasLibraryVideo(currentInmate, requireNotNull(facility))

    private fun isMediaImage(): Boolean =
        InmateFlags.hasImage(currentInmate)

    /**
     * Events whose data is not a MessageStatusChanged are dropped.
     */
    private fun onMessageStatusChanged(event: PusherEvent) {
        val status = event.data as? MessageStatusChanged ?: return
        usecases.updateMessageStatus.execute(status)
            .subscribeBy(onError = Timber::e)
            .addTo(disposables)
    }

    /**
     * Prices the current text and media for the current inmate and facility; checkFundsAndSend
     * compares it with the inmate's credits.
     */
    private fun calculateTotal(): BigDecimal =
        MessageCost.totalCost(currentInmate, facility, currentInputText, currentMedia)

    private fun onNewMessage(event: PusherEvent) {
        usecases.saveNewMessage.execute(event.data as? Message)
            .subscribeBy(onError = Timber::e)
            .addTo(disposables)
    }

    private fun onMessagesHidden(event: PusherEvent) {
        usecases.hideMessages.execute(event.data as? MessagesHidden)
            .subscribeBy(onError = Timber::e)
            .addTo(disposables)
    }

    /**
     * Each emitted count is posted; an error is logged and ends the stream.
     */
    private fun subscribeToUnread() {
        usecases.observeUnreadCount.execute()
            .subscribe(unreadCountLiveData::postValue, Timber::e)
            .addTo(disposables)
    }

    private fun onMessagesUnhidden(event: PusherEvent) {
        usecases.unhideMessages.execute(event.data as? MessagesUnhidden)
            .subscribeBy(onError = Timber::e)
            .addTo(disposables)
    }

    /**
     * Example: the first fetch returns 20 messages, so pageNumber becomes 2, noMoreMessages stays
     * false and chat items are built; a later empty page still advances pageNumber but sets
     * noMoreMessages.
     */
    private fun onMessagesLoaded(isFirstTime: Boolean, messages: List<Message>) {
        pageNumber++
        noMoreMessages = messages.isEmpty()
        if (isFirstTime) {
            loadChatItems()
        }
    }

    private fun selectedIdsOrEmpty(): List<String> =
        selectedIdsLiveData.value ?: emptyList()

    /**
     * The inmate is selected in the payment gateway before the navigation effect is posted.
     */
    private fun onInmateDownloaded(inmate: FundsInmate) {
        paymentGateway.inmateSelection.select(inmate)
        emitEvent(MessageEffect.NavigateToAddFunds(inmate.id))
    }

    /**
     * Example: lastState 0 and revision 5 cause a sync and lastState 5; a later state with
     * revision 5 only updates the balance. A missing balance entry gives null, which
     * updateInmateBalance ignores.
     */
    private fun handleNewState(state: HeartbeatState) {
        // A new revision means the conversation changed on the server
        if (lastState != state.revision) {
            syncMessages()
            lastState = state.revision
        }
        updateInmateBalance(state.balances[inmateId])
    }

    /**
     * A null inmate starts a one-time download through downloadMivatia, which observes the inmate
     * again afterwards.
     */
    private fun onInmateLoaded(inmate: Inmate?) {
        if (inmate != null) {
            inmateLiveData.value = inmate
            // Without a prisonId the early return also skips chat items and the record button
            // state.
            val prisonId = inmate.prisonId ?: return
            loadFacility(prisonId)
            loadChatItems()
            recordButtonStateLiveData.postValue(recordButtonStateFactory.create(inmate))
        } else {
            downloadMivatia()
        }
    }

    /**
     * The notice carries throwable.message, which may be null.
     */
    private fun handleOnMessageSentError(throwable: Throwable) {
        emitEvent(MessageEffect.ShowNotice(Notice.Error(throwable.message)))
    }

    private fun navigateToMediaPreview(media: UriResource?) {
        emitEvent(MessageEffect.NavigateToMediaPreview(media))
    }

    private fun handleOnMessageSent() {
        syncMessages()
        emitEvent(MessageEffect.ShowNotice(Notice.MessageSent))
    }

    private fun emitNoFacility() {
        emitEvent(MessageEffect.NoFacilityDataError)
    }

    /**
     * collectLatest cancels handling of an older state when a newer one arrives.
     */
    private fun subscribeToHeartbeat() {
        if (heartbeatJob?.isActive == true) {
            return
        }
        heartbeatJob = viewModelScope.launch {
            heartbeat.stream().collectLatest(::handleNewState)
        }
    }

    /**
     * doOnSubscribe clears the inputs as soon as this subscribes. sendMessage has already passed
     * the media and text to enqueue, so the queued work still has them. Completion syncs messages
     * and shows the sent notice.
     */
    private fun observeSendWork(id: UUID) {
        workManager.getWorkInfoByIdLiveData(id)
            .toSingle()
            .compose(SingleLoadingTransformer(loadingLiveData::postValue))
            .doOnSubscribe { clearInputs() }
            .subscribe({ handleOnMessageSent() }, ::handleOnMessageSentError)
            .addTo(disposables)
    }

    /**
     * False when there is no heartbeat state yet or the inmate has no paidMessages entry.
     */
    private fun isConfirmationRequired(): Boolean =
        heartbeat.currentState()?.paidMessages?.get(inmateId) ?: false

    /**
     * Needs a loaded inmate allowed to send images or videos; otherwise a generic error is shown.
     */
    private fun openMediaStore() {
        val inmate = currentInmate
        if (inmate != null && (isMediaImage() || isMediaVideo())) {
            emitEvent(
                MessageEffect.NavigateToMediaChooserView(
                    buildMediaLoaderParams(inmate, MEDIA_STORE_LOADER)
                )
            )
        } else {
            emitEvent(MessageEffect.ShowGenericError)
        }
    }

    /**
     * postValue lets this be called from background threads as well as the main thread.
     */
    private fun emitEvent(event: MessageEffect) {
        eventsLiveData.postValue(event)
    }

    /**
     * Clearing the reference lets the next onStart launch a fresh collector.
     */
    private fun cancelHeartbeat() {
        heartbeatJob?.cancel()
        heartbeatJob = null
    }

    /**
     * The composed text and media are discarded before the notice is shown.
     */
    private fun showInsufficientFunds() {
        clearInputs()
        emitEvent(MessageEffect.ShowNotice(Notice.InsufficientFunds))
    }

    /**
     * event.data is compared with inmateId, so warnings meant for other inmates are ignored.
     */
    private fun onChatWarning(show: Boolean, event: PusherEvent) {
        if (event.data == inmateId) {
            emitEvent(MessageEffect.UpdateWarningMessageVisibility(show))
        }
    }

    /**
     * Emits unless the inmate is limited and the facility is text-unlimited. Example: limited,
     * facility not unlimited, maxCharacters "160" gives SetCharacterLimit(160). A missing or
     * non-numeric value gives 0, and an unlimited inmate also gets 0.
     */
    private fun updateCharacterLimit() {
        val limited = InmateFlags.hasTextLimit(currentInmate)
        val textUnlimited = facility?.isTextUnlimited == true
        var limit = 0
        if (limited) {
            limit = currentInmate?.maxCharacters?.toIntOrNull() ?: 0
        }
        if (!textUnlimited || !limited) {
            emitEvent(MessageEffect.SetCharacterLimit(limit))
        }
    }

    /**
     * Returns the launched Job; with a null balance the job does nothing.
     */
    private fun updateInmateBalance(newBalance: BigDecimal?): Job =
        viewModelScope.launch(coroutineExceptionHandler) {
            if (newBalance != null) {
                usecases.updateInmateBalance.execute(currentInmate, newBalance)
            }
        }

    /**
     * Returns quietly without a user or inmate. The first-page fetch and onInmateLoaded both call
     * this, so whichever finishes second builds the items.
     */
    private fun loadChatItems() {
        val userId = userProvider.currentUser()?.id ?: return
        val inmate = currentInmate ?: return
        usecases.buildChatItems.execute(inmate, userId)
            .subscribeBy(onSuccess = { messagesLiveData.postValue(it) }, onError = Timber::e)
            .addTo(disposables)
    }

    private fun syncMessages() {
        usecases.syncMessages.execute(inmateId)
            .subscribeBy(onError = Timber::e)
            .addTo(disposables)
    }

    private fun clearSelectedIds() {
        selectedIdsLiveData.postValue(emptyList())
    }

    /**
     * A missing inmate or credits counts as zero. The check uses >, so a total of 1.50 against
     * 1.00 credits is refused, while equal amounts pass.
     */
    private fun checkFundsAndSend() {
        val credits = currentInmate?.credits ?: BigDecimal.ZERO
        when {
            calculateTotal() > credits -> showInsufficientFunds()
            settings.isPriceConfirmationEnabled() -> confirmPrice()
            else -> sendMessage()
        }
    }

    /**
     * Without a facility the screen gets NoFacilityDataError; without an inmate nothing is
     * emitted.
     */
    private fun confirmPrice() {
        val facility = facility ?: return emitNoFacility()
        val inmate = currentInmate ?: return
        emitEvent(
            MessageEffect.ConfirmMessagePrice(
                currentMedia,
                facility,
                inmate,
                calculateTotal(),
                currentInputText
            )
        )
    }

    /**
     * With libraryVideo the image flag is replaced by the library-video flag, which requires the
     * facility.
     */
    private fun buildMediaLoaderParams(
        inmate: Inmate,
        mediaLoader: String,
        libraryVideo: Boolean = false
    ): MediaChooserPayload {
        val showImages = if (libraryVideo) isMediaLibraryVideo() else isMediaImage()
        return MediaChooserPayload(
            mediaLoader,
            inmateId,
            showImages,
            isMediaVideo(),
            isMediaAudio(),
            inmate.reservationId.toLong()
        )
    }

    /**
     * Takes only the first inmate value, so later changes are not observed; failures are logged.
     */
    private fun observeInmateDetails(): Job =
        viewModelScope.launch {
            runCatching {
                usecases.observeInmate.execute(inmateId).first()
            }.onSuccess { inmate ->
                onInmateLoaded(inmate)
            }.onFailure {
                Timber.e(it)
            }
        }

    private fun deleteAllMessages() {
        viewModelScope.launch(coroutineExceptionHandler) {
            usecases.deleteAllMessages.execute()
        }
    }

    /**
     * Returns a Disposable so it can be passed as the confirm callback of ConfirmDeleteMessage. On
     * success the selection is cleared and a deleted notice is shown.
     */
    private fun deleteSelectedMessages(): Disposable =
        usecases.deleteMessages.execute(selectedIdsOrEmpty())
            .compose(CompletableLoadingTransformer(loadingLiveData::postValue))
            .subscribe({
                selectedIdsLiveData.postValue(emptyList())
                emitEvent(MessageEffect.ShowNotice(Notice.MessagesDeleted))
            }, Timber::e)
            .addTo(disposables)

    /**
     * The flag is set only after download and re-observation finish. If download throws, the
     * handler logs it and the flag stays false, so a later null inmate tries again.
     */
    private fun downloadMivatia() {
        viewModelScope.launch(coroutineExceptionHandler) {
            if (!mivatiaDownloaded) {
                showLoading()
                mivatia.download()
                observeInmateDetails()
                mivatiaDownloaded = true
            }
        }
    }

    /**
     * Fetches page pageNumber; errors go to notifyError, and success advances the page.
     */
    private fun loadMessages(isFirstTime: Boolean = false) {
        usecases.fetchMessages.execute(inmateId, pageNumber, isFirstTime)
            .compose(SingleLoadingTransformer(loadingLiveData::postValue))
            .subscribe({ messages -> onMessagesLoaded(isFirstTime, messages) }, ::notifyError)
            .addTo(disposables)
    }

    fun setRecordButtonVisible(isVisible: Boolean) {
        recordButtonStateLiveData.postValue(recordButtonStateFactory.recordButton(isVisible))
    }

    fun setSelectedMedia(resultData: UriResource?) {
        selectedMediaLiveData.postValue(resultData)
    }

    fun clearSelectedMedia() {
        selectedMediaLiveData.postValue(null)
    }

    fun onMediaPreviewClicked() {
        clearSelectedIds()
        navigateToMediaPreview(currentMedia)
    }

    /**
     * False while no inmate is loaded.
     */
    fun isTextLimited(): Boolean =
        currentInmate?.let { InmateFlags.hasTextLimit(it) } ?: false

    /**
     * The gallery receives the current pageNumber and the inmate name from viewState, or an empty
     * name before the first state.
     */
    fun onChatItemClicked(chatItem: ChatRvItem) {
        // Load only media chat items
        if (chatItem.mediaType in listOf(MediaType.GIF, MediaType.VIDEO, MediaType.IMAGE)) {
            emitEvent(
                MessageEffect.NavigateToGallery(
                    GalleryParams(
                        inmateId,
                        viewState.value?.inmateName ?: "",
                        chatItem.messageId,
                        pageNumber
                    )
                )
            )
        }
    }

    fun setSelectedIds(ids: List<String>) {
        selectedIdsLiveData.postValue(ids)
    }

    fun setSearchInput(input: CharSequence?) {
        searchInputLiveData.postValue(input.toString())
    }

    fun setSendButtonVisible(isVisible: Boolean) {
        recordButtonStateLiveData.postValue(recordButtonStateFactory.sendButton(isVisible))
    }

    /**
     * The confirm callback is sendMessage itself, so that path does not go through
     * checkFundsAndSend.
     */
    fun onSendClicked() {
        if (isConfirmationRequired()) {
            emitEvent(
                MessageEffect.ConfirmSendPaidMessage(
                    this::sendMessage,
                    this::clearInputs
                )
            )
        } else {
            checkFundsAndSend()
        }
    }

    /**
     * value is set synchronously rather than posted so currentMedia already holds the recording
     * when checkFundsAndSend reads it; this must run on the main thread.
     */
    fun onAudioRecorded(file: File, length: Int) {
        selectedMediaLiveData.value = UriResource.MeasuredUri(
            Uri.fromFile(file).toString(),
            length
        )
        checkFundsAndSend()
    }

    /**
     * A grant opens the camera view only when video or image sending is allowed; a denial reports
     * the camera permission as denied.
     */
    fun onStoragePermissionResult(allGranted: Boolean) {
        if (allGranted) {
            clearSelectedIds()
            val inmate = currentInmate ?: return
            if (!isMediaVideo() && !isMediaImage()) {
                emitEvent(MessageEffect.ShowGenericError)
            } else {
                emitEvent(
                    MessageEffect.NavigateToCameraView(
                        VideoRecordPayload(
                            inmateId,
                            facility?.mediaConfig,
                            isMediaVideo(),
                            isMediaImage(),
                            inmate.reservationId.toInt()
                        )
                    )
                )
            }
        } else {
            emitEvent(MessageEffect.PermissionsDenied(PermissionKind.CAMERA))
        }
    }

    /**
     * Reads the current media and text at call time; enqueue returns the work id that
     * observeSendWork watches.
     */
    fun sendMessage() {
        observeSendWork(sendMessageWorkerBuilder.enqueue(currentMedia, currentInputText, inmateId))
    }

    fun onMessagePageFound(page: Int) {
        pageNumber = page
    }

    fun setPage(pageNumber: Int) {
        this.pageNumber = pageNumber
    }

    /**
     * A null id is ignored and any earlier id is kept.
     */
    fun setInmateId(id: String?) {
        if (id != null) {
            inmateId = id
        }
    }

    /**
     * deleteAllMessages is launched before messages are fetched. With a messageId only the page is
     * resolved; otherwise the first page is fetched with isFirstTime set.
     */
    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        deleteAllMessages()
        pusherHolder.addListener(pusherListener)
        subscribeToUnread()
        observeInmateDetails()
        val messageId = messageId
        if (messageId != null) {
            findMessageById(messageId)
        } else {
            loadMessages(isFirstTime = true)
        }
    }

    /**
     * `== false` also blocks fetching while the loading value is null, and noMoreMessages stops
     * fetching after an empty page.
     */
    fun loadMore() {
        if (loadingLiveData.value == false && !noMoreMessages) {
            loadMessages()
        }
    }

    fun setUploading(uploading: Boolean) {
        uploadingLiveData.postValue(uploading)
    }

    /**
     * Posts reset the text, media and emoji panel; the selected ids are not touched here.
     */
    fun clearInputs() {
        searchInputLiveData.postValue("")
        selectedMediaLiveData.postValue(null)
        showEmojiLiveData.postValue(false)
    }

    fun loadFacility(prisonId: String) {
        usecases.loadFacility.execute(prisonId)
            .subscribe(::onLoadFacility, ::onLoadFacilityFailure)
            .addTo(disposables)
    }

    /**
     * The count is taken now, but deleteSelectedMessages reads the ids again when the user
     * confirms.
     */
    fun onDeleteMessagesClicked() {
        emitEvent(
            MessageEffect.ConfirmDeleteMessage(
                selectedIdsOrEmpty().size,
                ::deleteSelectedMessages
            )
        )
    }

    /**
     * Rx subscriptions end here; coroutines in viewModelScope are not cancelled by this method.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        pusherHolder.removeListener(pusherListener)
        disposables.clear()
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        subscribeToHeartbeat()
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        cancelHeartbeat()
    }

    /**
     * Toggling also clears the composer text; the visibility read may be stale if a post is still
     * pending.
     */
    fun onEmojiClicked() {
        val visible = showEmojiLiveData.value ?: false
        showEmojiLiveData.postValue(!visible)
        searchInputLiveData.postValue("")
    }

    fun onAddFundsClicked() {
        clearSelectedIds()
        viewModelScope.launch {
            runCatching {
                usecases.observeFundsInmate.execute(inmateId).first()
            }.onSuccess { inmate ->
                onInmateDownloaded(inmate)
            }.onFailure {
                Timber.e(it)
            }
        }
    }

    fun onAudioPermissionResult(isGranted: Boolean) {
        if (!isGranted) {
            emitEvent(MessageEffect.PermissionsDenied(PermissionKind.AUDIO))
        }
    }

    fun onCameraClicked() {
        emitEvent(MessageEffect.CheckPermissions(PermissionKind.CAMERA))
    }

    /**
     * Facility is checked first because isMediaLibraryVideo requires it.
     */
    fun onMediaClicked() {
        clearSelectedIds()
        val inmate = currentInmate ?: return
        if (facility == null) return emitNoFacility()
        if (isMediaLibraryVideo() || isMediaVideo() || isMediaAudio()) {
            emitEvent(
                MessageEffect.NavigateToMediaChooserView(
                    buildMediaLoaderParams(inmate, MEDIA_S3_LOADER, libraryVideo = true)
                )
            )
        } else {
            emitEvent(MessageEffect.ShowGenericError)
        }
    }

    /**
     * The selection is cleared whether or not permission was granted.
     */
    fun onMediaPermissionResult(allGranted: Boolean) {
        if (allGranted) {
            openMediaStore()
        } else {
            emitEvent(MessageEffect.PermissionsDenied(PermissionKind.EXTERNAL_STORAGE))
        }
        clearSelectedIds()
    }

    fun onStorageClicked() {
        emitEvent(MessageEffect.CheckPermissions(PermissionKind.EXTERNAL_STORAGE))
    }

    /**
     * Removing the key keeps a recreated view model from jumping to that message again; this
     * instance's messageId is unchanged.
     */
    fun clearMessageIdArg() {
        handle.remove<Any>("messageId")
    }

    /**
     * Returns quietly without an inmate or facility. Each rate is wrapped in a BigDecimal, and the
     * symbol is always "$" alongside the facility currency.
     */
    fun onShowBalanceClicked() {
        val currentInmate = currentInmate ?: return
        val facility = facility ?: return
        val chatPriceState = ChatPriceState(
            BigDecimal(RateResolver.primaryRate(currentInmate, facility)),
            BigDecimal(RateResolver.facilityRate(facility)),
            BigDecimal(RateResolver.secondaryRate(currentInmate, facility)),
            BigDecimal(RateResolver.tertiaryRate(currentInmate, facility)),
            BigDecimal(RateResolver.quaternaryRate(currentInmate, facility)),
            BigDecimal(RateResolver.fallbackRate(facility)),
            "$",
            facility.currency
        )
        emitEvent(MessageEffect.ShowChatPrice(chatPriceState))
    }

    /**
     * Loader ids passed in MediaChooserPayload: onMediaClicked uses the S3 one and openMediaStore
     * the media store one.
     */
    companion object {
        const val MEDIA_S3_LOADER = "S3MediaLoader"
        const val MEDIA_STORE_LOADER = "MediaStoreMediaLoader"
    }
}
