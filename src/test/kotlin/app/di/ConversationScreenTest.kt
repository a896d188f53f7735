package app.di

import java.time.Duration
import android.content.Intent
import android.os.Looper
import androidx.viewpager2.widget.ViewPager2
import app.gallery.MediaPagerAdapter
import app.visitor.model.MediaType
import app.visitor.model.SenderRole
import media.capture.ImagePreviewFragment
import messages.Message
import org.robolectric.Shadows.shadowOf
import org.threeten.bp.LocalDateTime
import app.deeplink.DeepLink
import app.deeplink.DeepLinkBuilder
import app.deeplink.DeepLinkType
import okhttp3.RequestBody.Companion.toRequestBody
import android.widget.TextView
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.test.core.app.ApplicationProvider
import chat.item.ConversationFragment
import androidx.work.impl.WorkManagerImpl
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.pricing.dialog.ConfirmDialogFragment
import refund.ui.event.RefundAction
import refund3.RefundState
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.tallafen.visitor.ui.fragment.conversations.ConversationListFragment
import home.HomeFragment
import home.HomeScreenFragment
import kotlinx.coroutines.runBlocking
import app.chat.DateHeader
import app.chat.MessageIds
import androidx.recyclerview.widget.ListAdapter
import app.chat.MessagesHidden
import app.conversation.usecases.HiddenMessageSaver
import app.conversation.usecases.UnhideMessages
import com.google.gson.Gson
import com.tallafen.visitor.R
import com.tallafen.visitor.ui.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import run.StartedActivities
import run.idleUntil
import run.snackbarText
import run.texts

/**
 * J8: a signed-in visitor opens the conversation with an inmate and sees its messages.
 */
@RunWith(RobolectricTestRunner::class)
class ConversationScreenTest {

    @get:Rule
    val activities = StartedActivities()

    @get:Rule
    val backend = BackendStandIn()
    private lateinit var component: AppComponent

    @Before
    fun setUp() {
        component = backend.component
    }

    @Test
    fun conversationShowsTheInmatesMessages() {
        backend.signIn()
        val conversation = openConversation(activities.start(MainActivity::class.java).get())
        assertTrue(texts(conversation.view).toString(), "Call me tomorrow" in texts(conversation.view))
        // The messages of a day stand under that day's header.
        val items = (find(conversation.view, RecyclerView::class.java)!!.adapter as ListAdapter<*, *>).currentList
        assertTrue(items.toString(), items.any { it is DateHeader })
    }

    private fun <T : View> find(view: View?, type: Class<T>): T? = when {
        type.isInstance(view) -> type.cast(view)
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), type) }
        else -> null
    }

    /** J8: the messages tab lists the inmates' conversations, and a tap on one opens it. */
    @Test
    fun tappingAConversationInTheMessagesTabOpensIt() {
        backend.signIn()
        val activity = activities.start(MainActivity::class.java).get()
        val shown: () -> Fragment? = { activity.supportFragmentManager.findFragmentById(R.id.frameContainer) }
        idleUntil(Duration.ofMillis(20)) { shown() is HomeScreenFragment }
        idleUntil(Duration.ofMillis(20)) { runBlocking { component.inmateStore().getInmateById("100") } != null }
        activity.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.itemMessages
        idleUntil(Duration.ofMillis(20)) { shown() is ConversationListFragment && "Call me tomorrow" in texts(shown()!!.view) }
        val list = find(shown()!!.view, RecyclerView::class.java)!!
        // The inmate's row shows the conversation's last message.
        val row = (0 until list.childCount).map { list.getChildAt(it) }.first { "Sam Stone" in texts(it) }
        assertTrue(texts(row).toString(), "Call me tomorrow" in texts(row))

        row.performClick()
        idleUntil(Duration.ofMillis(20)) { shown() is ConversationFragment }
        assertTrue(shown().toString(), shown() is ConversationFragment)
    }

    /** J8: a text typed in the conversation is confirmed at its price, reaches the backend and shows as a row. */
    @Test
    fun sentTextIsConfirmedAtItsPriceAndShows() = withWorkManager { sendText(::openConversation) }

    /** J8: the chat that the home row's Message button opens, in the home tab's own container, sends the confirmed text too. */
    @Test
    fun chatOpenedByTheHomeRowsMessageButtonSendsTheConfirmedText() = withWorkManager { sendText(::openFromHome) }

    /** J8: a confirmed text whose upload cannot reach the backend shows the "not sent" label. */
    @Test
    fun confirmedTextWhoseUploadFailsShowsNotSent() = withWorkManager { sendText(::openConversation, reachable = false) }

    private fun withWorkManager(job: () -> Unit) {
        backend.signIn()
        // WorkManager's default instance outlives the test's application: this app's own instead.
        WorkManagerImpl.setDelegate(WorkManagerImpl(ApplicationProvider.getApplicationContext(), component.workConfiguration()))
        try {
            job()
        } finally {
            WorkManagerImpl.setDelegate(null)
        }
    }

    /** Opens the conversation with Sam Stone by his home row's Message button. */
    private fun openFromHome(activity: MainActivity): ConversationFragment {
        val inHome = { (activity.supportFragmentManager.findFragmentById(R.id.frameContainer) as? HomeScreenFragment)?.childFragmentManager?.findFragmentById(R.id.container) }
        val row = { (inHome() as? HomeFragment)?.binding?.itemList?.let { list -> (0 until list.childCount).map(list::getChildAt).firstOrNull { "Sam Stone" in texts(it) } } }
        idleUntil(Duration.ofMillis(20)) { row() != null }
        row()!!.findViewById<View>(R.id.messageInmate).performClick()
        idleUntil(Duration.ofMillis(20)) { (inHome() as? ConversationFragment)?.view?.let { "Call me tomorrow" in texts(it) } == true }
        return inHome() as ConversationFragment
    }

    /** Opens the conversation with Sam Stone in place of the main screen's content, once it is loaded. */
    private fun openConversation(activity: MainActivity): ConversationFragment {
        idleUntil(Duration.ofMillis(20)) { activity.supportFragmentManager.findFragmentById(R.id.frameContainer) != null }
        val conversation = ConversationFragment.newInstance("100")
        activity.supportFragmentManager.beginTransaction().replace(R.id.frameContainer, conversation).commitNow()
        idleUntil(Duration.ofMillis(20)) { "Call me tomorrow" in texts(conversation.view) }
        return conversation
    }

    /** Types [text] in the conversation and taps send, once the text enables it. */
    private fun send(conversation: ConversationFragment, text: String) {
        conversation.binding.messageInput.setText(text)
        idleUntil(Duration.ofMillis(20)) { conversation.viewModel.getMessageText() == text && conversation.binding.sendButton.isEnabled }
        conversation.binding.sendButton.performClick()
    }

    private fun confirmDialog(conversation: ConversationFragment) =
        conversation.childFragmentManager.fragments.filterIsInstance<ConfirmDialogFragment>().firstOrNull()

    /** Sends a confirmed text; unless the backend is [reachable] as Send is pressed, its upload fails. */
    private fun sendText(open: (MainActivity) -> ConversationFragment, reachable: Boolean = true) {
        val activity = activities.start(MainActivity::class.java).get()
        val conversation = open(activity)
        send(conversation, "See you Sunday")
        val dialog = { confirmDialog(conversation) }
        idleUntil(Duration.ofMillis(20)) { dialog()?.dialog?.isShowing == true }
        // The price is one pack of characters at the facility's text price.
        val message = dialog()!!.dialog!!.findViewById<TextView>(R.id.textView).text.toString()
        assertTrue(message, "0.50" in message)
        // Ticking the dialog's check box turns the confirmation off in the visitor's settings.
        dialog()!!.dialog!!.findViewById<android.widget.CheckBox>(R.id.checkBox).performClick()
        assertTrue(!component.settings().isPaymentConfirmationEnabled)
        if (!reachable) backend.server.stop()
        (dialog()!!.dialog as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        val snackbar = { snackbarText(activity) }
        idleUntil(Duration.ofMillis(20)) { snackbar() != null }
        assertEquals(activity.getString(if (reachable) R.string.label_message_send else R.string.label_message_not_send), snackbar())
        if (!reachable) return

        // The newest row, once the list is scrolled to it as a visitor would.
        val rows = { conversation.binding.messagesList.scrollToPosition(0); texts(conversation.binding.messagesList) }
        idleUntil(Duration.ofMillis(20)) { "See you Sunday" in rows() }
        assertTrue(rows().toString(), "See you Sunday" in rows())
        assertEquals("", conversation.binding.messageInput.text.toString())
        assertEquals("See you Sunday", component.accountApi().fetchMessages("100", 1).blockingGet().body!!.first().text)
    }

    /**
     * J8: a balance that the open conversation receives (Sam Stone's talk-to-me funds, 5.00, less a refund of
     * 5.00, as the next heartbeat gives them) is the one that the conversation opened again checks a text's
     * price against: insufficient funds, no price to confirm.
     */
    @Test
    fun conversationOpenedAgainAfterTheBalanceFellRefusesTheText() {
        backend.signIn()
        val activity = activities.start(MainActivity::class.java).get()
        // The refunds page downloads the inmates again as it opens, before the conversation does and the refund lowers the funds.
        val refunds = component.refundsViewModel()
        idleUntil(Duration.ofMillis(20)) { (refunds.state.value as? RefundState.RefundFormState)?.mivatia?.containsKey("100") == true }
        openConversation(activity)
        refunds.onAction(RefundAction.InmateSelected("100"))
        refunds.onAction(RefundAction.AmountChanged("5.00"))
        refunds.onAction(RefundAction.SendRefund)
        idleUntil(Duration.ofMillis(20)) { runBlocking { component.inmateStore().getInmateById("100") }?.balance?.signum() == 0 }

        val conversation = openConversation(activity)
        send(conversation, "See you Sunday")
        val snackbar = { snackbarText(activity) }
        idleUntil(Duration.ofMillis(20)) { snackbar() != null }
        assertEquals(activity.getString(R.string.error_insufficient_funds), snackbar())
        assertTrue(confirmDialog(conversation) == null)
    }

    /** J8: messages the facility hides show as hidden rows, the inmate's and the visitor's, and show again once approved. */
    @Test
    fun hiddenMessagesShowAsHiddenRowsUntilApproved() {
        backend.signIn()
        val activity = activities.start(MainActivity::class.java).get()
        val conversation = openConversation(activity)
        val auth = component.authHolder()
        auth.user = auth.user!!.copy(visitorId = "1")
        val dao = component.database().messageDao()
        val reason = activity.getString(R.string.hidden_message_reason_description, "Under review")

        HiddenMessageSaver(auth, dao).saveHiddenMessages(Gson().fromJson(
            """{"messages":["401","402"],"hide_info":{"reason":"Under review"}}""", MessagesHidden::class.java)).blockingAwait()
        idleUntil(Duration.ofMillis(20)) { texts(conversation.view).count { it == reason } == 2 }
        assertEquals(texts(conversation.view).toString(), 2, texts(conversation.view).count { it == reason })
        assertTrue("Call me tomorrow" !in texts(conversation.view))
        assertTrue(reason, "Under review" in reason)

        UnhideMessages(auth, dao).unhide(MessageIds(listOf("401", "402"))).blockingAwait()
        idleUntil(Duration.ofMillis(20)) { "Call me tomorrow" in texts(conversation.view) && reason !in texts(conversation.view) }
        assertTrue(texts(conversation.view).toString(), "Call me tomorrow" in texts(conversation.view) && reason !in texts(conversation.view))
    }

    /** A pushed message's link opens the conversation at that message, though it is not on the first page. */
    @Test
    fun linkWithAMessageOpensTheConversationAtIt() {
        backend.signIn()
        // Twenty newer messages push the seeded ones to the second page.
        repeat(20) {
            component.api().createMessage(mapOf("inmate_id" to "100".toRequestBody(), "body" to "Note $it".toRequestBody()), null).blockingGet()
        }
        val controller = activities.start(MainActivity::class.java)
        val home = controller.get().supportFragmentManager
        val shown = { (home.findFragmentById(R.id.frameContainer) as? HomeScreenFragment)?.childFragmentManager?.findFragmentById(R.id.container) }
        idleUntil(Duration.ofMillis(20)) { shown() != null }

        val link = DeepLinkBuilder.buildConversationLinkWithMessage("100", "402")
        controller.newIntent(Intent().putExtra("deep link", DeepLink(DeepLinkType.CONVERSATION, link)))
        idleUntil(Duration.ofMillis(20)) { shown() is ConversationFragment && "Call me tomorrow" in texts(shown()!!.view) }
        assertTrue(texts(shown()?.view).toString(), "Call me tomorrow" in texts(shown()!!.view))
    }

    /** J8: the gallery's pager shows the photo that a new list holds at the page, when a newer photo arrives. */
    @Test
    fun galleryPagerShowsTheNewListsPhotoAtEachPage() {
        backend.signIn()
        val activity = activities.start(MainActivity::class.java).get()
        val adapter = MediaPagerAdapter(activity.supportFragmentManager, activity.lifecycle)
        activity.addContentView(ViewPager2(activity).also { it.adapter = adapter }, ViewGroup.LayoutParams(-1, -1))
        fun photo(id: String) = Message(id, id, LocalDateTime.of(2024, 1, 1, 12, 0), "100", "1", "", SenderRole.INMATE,
            MediaType.IMAGE, null, "0", "Sam Stone", "", imageUrl = "media/photos/$id.png")
        val shown = {
            shadowOf(Looper.getMainLooper()).idle()
            activity.supportFragmentManager.fragments.filterIsInstance<ImagePreviewFragment>().filter { it.isResumed }
                .map { it.requireArguments().getString("image_uri") }
        }

        adapter.setMessages(listOf(photo("403")))
        assertEquals(listOf("media/photos/403.png"), shown())
        adapter.setMessages(listOf(photo("404"), photo("403")))
        assertEquals(listOf("media/photos/404.png"), shown())
    }
}
