/*
 * Builds and shows a conversation list for the current visitor, with one chat entry per linked
 * inmate and that inmate's latest message. A reload reads the inmate list once, sends one message
 * request per inmate and merges each reply into the list held in chatsSubject, which is what the
 * view shows. Reloads come from public calls, pull-to-refresh and the socket events handled by
 * pusherListener, which is registered on first view attach and removed on destroy. While the
 * lifecycle owner is started, a status stream from the connection manager rewrites each inmate's
 * availability in the displayed list.
 */
package com.tallafen.visitor.presentation.presenter.conversations

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.conversation.usecases.DeleteMessages
import app.core.ChatState
import app.dto.ApiResponse2
import app.core.ApiException
import app.ext.applyFlowableSchedulers
import app.ext.applySingleSchedulers
import app.inmate5.Inmate
import app.inmate5.InmateRepository
import app.legacy.UserLegacyProvider
import app.message.Message
import app.nav.screen.ConversationScreen
import app.nav.screen.NavEventDispatcher
import app.nav.screen.NavEventListener
import app.nav.screen.NotificationListScreen
import app.nav.screen.ScreenNavigator
import app.notifications2.NotificationRepository
import app.chat.AvailabilityStatus
import chat.ui.ChatView
import com.tallafen.visitor.presentation.BasePresenter
import data.connection.ConnectionManager
import events.SocketEvent
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.subjects.BehaviorSubject
import kotlinx.coroutines.rx3.asFlowable
import moxy.InjectViewState
import api.AccountApi
import pusher.PusherHolder
import pusher.PusherListener
import timber.log.Timber
import java.net.SocketTimeoutException

@InjectViewState
class ConversationsPresenter(
    private val router: ScreenNavigator,
    private val api: AccountApi,
    private val userProvider: UserLegacyProvider,
    private val notificationRepository: NotificationRepository,
    private val mivatiaDao: InmateRepository,
    private val heartbeat: ConnectionManager,
    private val notifier: NavEventDispatcher,
    private val pusherHolder: PusherHolder,
    private val deleteMessages: DeleteMessages,
) : BasePresenter<ChatView>(), DefaultLifecycleObserver {
    /**
     * Starts as an empty list, so the first updateChatList call has a value to copy and merge
     * into.
     */
    private val chatsSubject: BehaviorSubject<ArrayList<ChatState>> =
        BehaviorSubject.createDefault(ArrayList<ChatState>())
    /**
     * Filled by loadDeletedMessages and sent whole by deleteSelectedMessages; nothing in this
     * class removes entries.
     */
    private val pendingDeleteIds = mutableListOf<String>()
    /**
     * Kept apart from the shared disposables so that onStop can cancel the status stream alone; it
     * is null while stopped.
     */
    private var subscription: Disposable? = null

    /**
     * Any of these four socket events triggers a full reload, and all other event types are
     * ignored.
     */
    private val pusherListener = PusherListener { message ->
        when (message.type) {
            SocketEvent.NEW_MESSAGE,
            SocketEvent.MESSAGES_HIDDEN,
            SocketEvent.MESSAGES_UNHIDDEN,
            SocketEvent.MESSAGE_STATUS_CHANGED,
                -> onChatEvent()

            else -> Unit
        }
    }

    private val notifierListener = NavEventListener { }

    fun refreshChats() {
        loadChats()
    }

    fun onPullToRefresh() {
        loadChats()
    }

    fun goBack() {
        router.exit()
    }

    fun openChat(chat: ChatState) {
        val id = chat.inmate.id
        router.navigateTo(ConversationScreen(id))
    }

    /**
     * A null body ends the call with no change. Otherwise the ids are stored for
     * deleteSelectedMessages, passed to the delete use case and followed by a reload; the deletion
     * and the reload run side by side, not one after the other.
     */
    fun loadDeletedMessages(inmateId: String) {
        api.getDeletedMessages(inmateId).applySingleSchedulers().subscribe(
            { result ->
                val chats = result.body ?: return@subscribe
                pendingDeleteIds.addAll(chats)
                deleteMessagesAndRefresh(chats)
                loadChats()
            }, { error ->
                Timber.e(error)
            }
        ).addTo(disposables())
    }

    /**
     * The no-chats state is shown once the use case finishes without error; failures are only
     * logged.
     */
    private fun deleteMessagesAndRefresh(chatIds: List<String>) {
        disposables.add(deleteMessages.delete(chatIds).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(
            { showNoChats() }, Timber.Forest::e
        ))
    }

    private fun showNoChats() {
        viewState.showNoChats()
    }

    /**
     * An empty id list sends no request, and both the reply and any error are discarded.
     */
    fun deleteSelectedMessages() {
        if (pendingDeleteIds.isEmpty()) return
        api.deleteMessages(pendingDeleteIds).applySingleSchedulers().subscribe(
            { _ -> }, { _ -> }).addTo(disposables())
    }

    override fun onDestroy() {
        super<BasePresenter>.onDestroy()
        pusherHolder.removeListener(pusherListener)
        notifier.removeListener(notifierListener)
    }

    /**
     * Registered once per presenter and paired with the removals in onDestroy.
     */
    override fun onFirstViewAttach() {
        pusherHolder.addListener(pusherListener)
        notifier.addListener(notifierListener)
    }

    /**
     * The status subscription lives only between onStart and onStop.
     */
    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        subscribeToStatus()
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        unsubscribeStatus()
    }

    private fun onChatEvent() {
        loadChats()
    }

    private fun loadChats() {
        val userId = userProvider.getData().id
        // take(1) uses a single snapshot of the inmate list per call, so later repository changes
        // do not reload by themselves. Errors are dropped silently.
        mivatiaDao.observeMivatiaByVisitor(userId).take(1)
            .applyFlowableSchedulers()
            .subscribe(
                { mivatia -> onMivatiaLoaded(mivatia) },
                { _ -> }
            )
            .addTo(disposables())
    }

    /**
     * Each inmate takes its status from the session map when it has an entry and keeps its own
     * otherwise. For example, with map {a: X}, inmates a and b become a with X and b unchanged.
     * One request then runs per inmate, and each reply is merged on its own, so the list fills in
     * as replies arrive.
     */
    private fun onMivatiaLoaded(mivatia: List<Inmate>) {
        val status = heartbeat.session.status
        val absentLength = mivatia.size
        val updated = mivatia.mapTo(ArrayList(absentLength)) { inmate ->
            val inmateStatus = status?.get(inmate.id)
            val latestStatus = if (inmateStatus == null) inmate else inmate.copy(status = inmateStatus)
            return@mapTo latestStatus
        }
        // With no mivatia, no request would ever reach updateChatList, so the empty list must be
        // shown here.
        if (updated.isEmpty()) {
            viewState.showChats(listOf())
        } else {
            updated.forEach {
                loadChatForInmate(it)
                    .applySingleSchedulers()
                    .subscribe(
                        { chat -> updateChatList(chat) },
                        { error -> handleChatLoadError(error) }
                    ).addTo(disposables())
            }
        }
    }

    private fun loadChatForInmate(inmate: Inmate): Single<ChatState> {
        return api.fetchMessages(inmate.id, 1).map({ buildChatFromInmate(inmate, it) })
    }

    /**
     * Only the first message in the body is checked; a null body gives a chat with no message.
     */
    private fun buildChatFromInmate(inmate: Inmate, rsp: ApiResponse2<List<Message>>): ChatState {
        val message = rsp.body?.firstOrNull()
        // The message is kept only when it belongs to this inmate's conversation. Otherwise the
        // chat has no message.
        val displayableMessage = message?.takeIf { it.inmateId == inmate.id }
        val withMessage = ChatState(inmate, displayableMessage)
        return if (message != null) withMessage else ChatState(inmate, null)
    }

    /**
     * Works on a copy, so the list stored in the subject is never changed in place. An entry whose
     * inmate id matches is replaced, and otherwise the chat is appended. For example, with [a, b],
     * a reply for b gives [a, b'] and a reply for c gives [a, b, c]. New inmates therefore appear
     * in the order their replies arrive.
     */
    private fun updateChatList(chat: ChatState) {
        val chats = chatsSubject.value?.let { ArrayList(it) }
        chats?.let {
            var found = false
            it.indices.forEach { index ->
                val person = chat.inmate
                val currentPerson = it[index].inmate
                if (currentPerson.id == person.id) {
                    it[index] = chat
                    found = true
                }
            }
            if (!found) {
                it.add(chat)
            }
            chatsSubject.onNext(it)
            viewState.showChats(it)
        }
    }

    private fun subscribeToStatus() {
        // An active subscription is reused, so a repeated onStart does not open a second stream.
        if (subscription?.isDisposed == false) return

        subscription = heartbeat.stream().asFlowable()
            .applyFlowableSchedulers()
            .map { h -> h.status }
            .subscribe { statusMap ->
                val chats = chatsSubject.value
                chats?.let {
                    // The rewritten statuses go only to the view and not back to chatsSubject, so
                    // the next updateChatList shows statuses from the stored entries.
                    val updatedList = it.map { chat ->
                        val id = chat.inmate.id
                        // Unlike onMivatiaLoaded, a missing entry here becomes Offline.
                        val statusText = statusMap[id] ?: AvailabilityStatus.OFFLINE
                        chat.copy(inmate = chat.inmate.copy(status = statusText))
                    }
                    // An empty list sends nothing to the view.
                    if (updatedList.isNotEmpty()) {
                        viewState.showChats(updatedList)
                    }
                }
            }
            .addTo(disposables())
    }

    private fun unsubscribeStatus() {
        subscription?.dispose()
        subscription = null
    }

    /**
     * Only API errors and socket timeouts hide the loading state; any other error is just logged.
     */
    private fun handleChatLoadError(error: Throwable) {
        Timber.d(error)
        val statusException = error is ApiException
        val timeoutException = error is SocketTimeoutException
        if (statusException || timeoutException) {
            viewState.hideLoading()
        }
    }

    fun loadUnreadCount() {
        // Each call adds another subscription, and it stays active until the shared disposables
        // are cleared.
        disposables.add(notificationRepository.observeCount().subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(
            { count -> showUnreadCount(count) }, { error -> Timber.e(error) }
        ))
    }

    private fun showUnreadCount(count: Int) {
        viewState.onCountChanged(count)
    }

    fun openNewChat() {
        router.navigateTo(NotificationListScreen)
    }
}
