/*
 * Runs the conversation use cases against BackendStandIn's inmate 100 and checks both what they
 * return and what they write to the Room message table. setUp signs in before each test. The fetch
 * helper goes through the api, the message DAO and a read-receipt use case. The stored helper
 * reads back every row the DAO holds for visitor 1. The tests cover fetching, downloading,
 * deleting, hiding and status changes, avatar mapping, the gallery view model and WorkManager
 * sending.
 */
package app.di

import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkInfo
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.close
import app.chat.MessageStatus
import android.net.Uri
import app.chat.MediaSource
import app.chat.MessageIds
import app.chat.MessageType
import app.chat.MessageRejection
import app.chat.ParticipantRole
import app.chat.MessageStatusChanged
import app.chat.MessagesHidden
import app.conversation.usecases.DeleteMessages
import app.conversation.usecases.DownloadNewMessages
import app.conversation.usecases.HiddenMessageSaver
import app.conversation.usecases.MessageStatusUpdater
import app.conversation.usecases.UnhideMessages
import app.conversation.usecases.DraraLixLoader
import app.conversation.usecases.ReadMessagesUseCase
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.viewModelScope
import app.conversation2.FetchMessages
import app.conversation2.InmateMessagesStream
import app.conversation2.ReadReceiptSender
import org.junit.Rule
import chat.gallery.GalleryParams
import chat.gallery.GalleryState
import chat.gallery.GalleryViewModel
import chat.item.ChatItemMapper
import chat.item.ChatResources
import chat.item.MediaMessageSender
import chat.item.MessageItemMapper
import coroutines.dispatchers.DispatchersProvider
import kotlinx.coroutines.launch
import messages.MessageDataFactory
import com.google.gson.Gson
import com.tallafen.visitor.App
import heartbeat.HeartbeatRepository
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import run.idleUntil

/**
 * J8: a conversation with inmate 100 of the backend stand-in, through the app's use cases, its
 * Room database and WorkManager.
 */
@RunWith(RobolectricTestRunner::class)
class ConversationMessagesTest {

    /**
     * Supplies the app component read in setUp, and setUp signs in on it before each test.
     */
    @get:Rule
    val backend = BackendStandIn()
    private lateinit var component: AppComponent

    @Before
    fun setUp() {
        component = backend.component
        backend.signIn()
    }

    /**
     * Fetches page 1 of the conversation with inmate 100 synchronously, so stored() called right
     * after sees what the fetch saved.
     */
    private fun fetch() = DraraLixLoader(component.api(), component.database().messageDao(),
        ReadMessagesUseCase(component.api(), HeartbeatRepository(component.api()))).fetchMessages("100", 1).blockingGet()

    /**
     * All rows for visitor "1" in the DAO's own order, which is why most checks compare them as
     * sets.
     */
    private fun stored() = component.database().messageDao().getMessagesForVisitor("1").blockingGet()

    @Test
    fun fetchStoresTheConversationAndReadsTheInmatesNewMessage() {
        val first = fetch()

        // The list is compared in the order returned, so 403 coming last is part of the
        // expectation, while the stored rows below are compared as a set.
        assertEquals(listOf("402", "401", "400", "403"), first.map { it.id })
        assertEquals("Call me tomorrow", first[0].text)
        assertEquals(MessageStatus.APPROVED, first[0].status)
        assertEquals(setOf("400", "401", "402", "403"), stored().map { it.id }.toSet())
        // The fetch told the backend that the inmate's message was read.
        assertEquals(MessageStatus.READ, fetch()[0].status)
    }

    @Test
    fun newInmateMessageIsReceivedOnce() {
        val download = DownloadNewMessages(component.api(), component.database().messageDao())

        // Running the download twice checks that a message already stored is not inserted again:
        // the table still holds only 402.
        download.download("100").blockingAwait()
        assertEquals(listOf("402"), stored().map { it.id })
        download.download("100").blockingAwait()
        assertEquals(listOf("402"), stored().map { it.id })
    }

    @Test
    fun deleteRemovesTheMessageHereAndAtTheBackend() {
        fetch()

        // Deleting 401 must remove it locally and at the backend, so a fresh fetch no longer
        // returns it either.
        DeleteMessages(component.api(), component.database().messageDao()).delete(listOf("401")).blockingAwait()

        assertEquals(setOf("400", "402", "403"), stored().map { it.id }.toSet())
        assertEquals(listOf("402", "400", "403"), fetch().map { it.id })
    }

    @Test
    fun hiddenMessageKeepsItsReasonUntilApprovedAndARejectionCarriesItsReason() {
        fetch()
        val dao = component.database().messageDao()
        val auth = component.authHolder()
        // The sign-in answer's visitor_id is not read into User while UserDeserializer is out of
        // the build; the visitor's own id holds it here.
        auth.user = auth.user!!.copy(visitorId = "1")
        val gson = Gson()
        // single throws if the row is missing or duplicated, so each check also proves the id is
        // stored exactly once.
        fun row(id: String) = stored().single { it.id == id }

        // The event names 401 and 999, but only 401 is stored. blockingAwait would throw on an
        // error, so the unknown id must not fail the save.
        HiddenMessageSaver(auth, dao).saveHiddenMessages(gson.fromJson(
            """{"messages":["401","999"],"hide_info":{"reason":"Under review"}}""", MessagesHidden::class.java)).blockingAwait()
        assertEquals(MessageStatus.HIDDEN to MessageRejection("Under review"), row("401").let { it.status to it.rejection })

        UnhideMessages(auth, dao).unhide(MessageIds(listOf("401"))).blockingAwait()
        assertEquals(MessageStatus.APPROVED to null, row("401").let { it.status to it.rejection })

        val updater = MessageStatusUpdater(auth, dao)
        // A rejected status stores its reason as the rejection. The later approval, sent with an
        // empty reason, must leave the rejection null, not empty.
        updater.updateMessageStatus(gson.fromJson(
            """{"id":"401","status":"rejected","status_changed_reason":"Not allowed"}""", MessageStatusChanged::class.java)).blockingAwait()
        assertEquals(MessageStatus.REJECTED to MessageRejection("Not allowed"), row("401").let { it.status to it.rejection })
        updater.updateMessageStatus(gson.fromJson(
            """{"id":"401","status":"approved","status_changed_reason":""}""", MessageStatusChanged::class.java)).blockingAwait()
        assertEquals(MessageStatus.APPROVED to null, row("401").let { it.status to it.rejection })
    }

    @Test
    fun visitorsOwnRowsCarryTheVisitorsPicture() {
        val resources = ChatResources(ApplicationProvider.getApplicationContext())
        // Only this copy carries the picture URL, so the avatar can come only from the user
        // argument passed to the mappers, not from the auth holder.
        val user = component.authHolder().user!!.copy(personImageUrl = backend.url + "media/uploads/1/me.png")
        // The first visitor-sent message of the fetch; first throws if the conversation has none.
        val own = fetch().first { it.senderRole == ParticipantRole.VISITOR }

        assertEquals(user.personImageUrl, ChatItemMapper(resources).toChatItem(own, user).avatarUrl)
        assertEquals(user.personImageUrl, MessageItemMapper(resources).toItem(own, user).avatarUrl)
    }

    @Test
    fun galleryShowsTheConversationsPhotosFromTheOpenedOne() {
        val api = component.accountApi()
        val persistence = component.messagePersistence()
        // The gallery opens at message 403 of inmate 100. Its stream and its fetch use the same
        // message persistence, so fetched rows reach the state.
        val viewModel = GalleryViewModel(SavedStateHandle(mapOf("params" to GalleryParams("100", "Sam Stone", "403", 1))),
            InmateMessagesStream(DispatchersProvider().createDispatchers(), persistence),
            FetchMessages(api, persistence, ReadReceiptSender(api, HeartbeatRepository(component.api()))))
        // A minimal LifecycleOwner, so the view model, added as its observer, receives lifecycle
        // events when the state is set by hand below.
        val owner = object : LifecycleOwner {
            override val lifecycle = LifecycleRegistry(this)
        }
        owner.lifecycle.addObserver(viewModel)
        owner.lifecycle.currentState = Lifecycle.State.CREATED
        val states = mutableListOf<GalleryState>()
        // Records every emitted state. The collection lives in viewModelScope and ends when that
        // scope is cancelled.
        viewModel.viewModelScope.launch { viewModel.state.collect { states += it } }

        // The test then waits for the first state whose media list is non-empty.
        viewModel.onLastVisiblePositionChange(-1)
        idleUntil { states.lastOrNull()?.mediaMessages?.isNotEmpty() == true }

        // Expected: the title from the params, the photo URL made absolute against the backend
        // url, and index 0. The media list is taken from the state itself and checked next to hold
        // only 403.
        assertEquals(GalleryState("Sam Stone", states.last().mediaMessages, listOf(backend.url + "media/photos/403.png"), 0),
            states.last())
        assertEquals(listOf("403"), states.last().mediaMessages.map { it.id })
    }

    @Test
    fun messagesAreSentInTheBackgroundAndAnEmptyOneIsNot() {
        // The app's WorkManager settings, in an instance of this test's own (WorkManager's default
        // instance outlives the test's application).
        val workManager = WorkManagerImpl(ApplicationProvider.getApplicationContext(), component.workConfiguration())
        // Messages are built from the signed-in auth holder and enqueued on this test's
        // WorkManager instance. sendMessage returns the work id.
        val sender = MediaMessageSender(MessageDataFactory(component.authHolder()), workManager)
        // Polls the work's info until its state is finished (succeeded, failed or cancelled). The
        // last poll sets info, so it is non-null when the loop ends.
        fun send(body: String, media: MediaSource? = null): WorkInfo.State {
            val id = sender.sendMessage(media, body, "100")
            var info: WorkInfo? = null
            idleUntil { info = workManager.getWorkInfoById(id).get(); info?.state?.isFinished == true }
            return info!!.state
        }

        // An empty text with no media fails its work and stores no row.
        assertEquals(WorkInfo.State.FAILED, send(""))
        assertEquals(emptyList<Any>(), stored())

        // A sent text is stored locally as PENDING, and the backend's newest message then carries
        // the same id.
        assertEquals(WorkInfo.State.SUCCEEDED, send("See you Sunday"))
        val sent = stored().single()
        assertEquals("See you Sunday" to MessageStatus.PENDING, sent.text to sent.status)
        assertEquals(sent.id, fetch()[0].id)

        // A video on the device is processed (ProcessVideoWorker) before its upload.
        val before = stored().map { it.id }
        // A 64-byte file in the app cache is sent as media with an empty body and 12 as its given
        // size. The work must succeed and add exactly one new row, typed VIDEO.
        val clip = File(ApplicationProvider.getApplicationContext<App>().cacheDir, "clip.mp4").apply { writeBytes(ByteArray(64)) }
        assertEquals(WorkInfo.State.SUCCEEDED, send("", MediaSource.SizedUri(Uri.fromFile(clip).toString(), 12)))
        assertEquals(MessageType.VIDEO, stored().single { it.id !in before }.mediaType)
        // Shuts down this instance, which was built for this test only.
        workManager.close()
    }
}
