/*
 * Tests that events published on the visitor's presence channel reach the app, using a local
 * channel server with the backend rule. The app is pointed at that server through a system
 * property before the visitor signs in, and the property is cleared after each test. Each test
 * first re-runs the process lifecycle setup and starts an activity, so the app counts as being in
 * front. It then waits until the app has subscribed to presence-visitor_1, and only then triggers
 * events. The first two tests collect the pusher stream directly; the others follow an event
 * through to the home's balance or an open conversation.
 */
package app.di

import org.junit.Rule
import run.StartedActivities
import android.app.Activity
import android.app.Application
import androidx.lifecycle.ProcessLifecycleInitializer
import androidx.startup.AppInitializer
import androidx.startup.InitializationProvider
import androidx.test.core.app.ApplicationProvider
import channels.ChannelServer
import config.NetworkConfiguration
import events2.Event
import java.math.BigDecimal
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import app.chat.MessageStatus
import org.junit.runner.RunWith
import chat.item.ConversationFragment
import com.tallafen.visitor.R
import com.tallafen.visitor.ui.activity.MainActivity
import home.HomeFragment
import java.time.Duration
import org.junit.Assert.assertTrue
import run.idleUntil
import run.texts
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * J13: an event on the signed-in visitor's presence channel reaches the app's realtime stream.
 */
@RunWith(RobolectricTestRunner::class)
class RealtimeEventTest {

    /**
     * Starts the activities that the tests ask for and tracks them for the duration of each test.
     */
    @get:Rule
    val activities = StartedActivities()

    @get:Rule
    val backend = BackendStandIn()
    /**
     * The server is started with port 0 and read back through channels.port, so the URL set in
     * setUp always matches the port it actually listens on.
     */
    private val channels = ChannelServer(0, "visitor-standin-pusher-key", "visitor-standin-pusher-secret").startAndWait()
    /**
     * Taken from the backend rule in setUp, so the pusher stream belongs to the same graph that
     * the sign-in uses.
     */
    private lateinit var component: AppComponent

    /** A text of inmate 100 to the visitor, as the channel carries it. */
    private val newMessage = """{"message":"new_message","value":"{\"id\":\"404\",""" +
        """\"pubid\":\"404\",\"created\":\"2026-12-16 10:00:00\",\"inmate_id\":\"100\",\"visitor_id\":\"1\",""" +
        """\"body\":\"On my way\",\"sender\":\"inmate\",\"type\":\"text\",\"status\":\"approved\",""" +
        """\"view_count\":\"0\",\"sender_name\":\"Sam Stone\",\"stream_name\":\"\"}"}"""

    @Before
    fun setUp() {
        // The property must be set before the visitor signs in, because that is when the app
        // connects to the channel.
        System.setProperty(NetworkConfiguration.PUSHER_URL_PROPERTY, "http://localhost:${channels.port}/")
        component = backend.component
    }

    @After
    fun tearDown() {
        channels.stop()
        // The property is cleared after the server stops, so a later test doesn't inherit a URL
        // that points at a closed port.
        System.clearProperty(NetworkConfiguration.PUSHER_URL_PROPERTY)
    }

    /**
     * The manifest's startup provider, which Robolectric doesn't create. Its initializers run once a
     * process, while each test has an application of its own: the process's lifecycle owner, which
     * tells the app that it is in front, is attached to this one again.
     */
    private fun startProvider() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // Only the first test in the process sets up the provider, which runs the initializers;
        // later tests only run the lifecycle initializer again against their own application.
        if (!AppInitializer.getInstance(app).isEagerlyInitialized(ProcessLifecycleInitializer::class.java)) {
            Robolectric.setupContentProvider(InitializationProvider::class.java, "com.tallafen.visitor.androidx-startup")
        } else ProcessLifecycleInitializer().create(app)
    }

    @Test
    fun channelEventsReachTheStreamAndUnknownOnesStayUnknown() = runBlocking {
        startProvider()
        // A started activity moves the process lifecycle forward, so the app treats itself as
        // being in front and subscribes to the channel.
        activities.start(Activity::class.java)
        backend.signIn()

        withTimeout(20_000) {
            // Collection starts before any trigger, and take(5) ends the flow after exactly the
            // five events sent below, so await returns them all.
            val events = async(Dispatchers.IO) { component.pusher().stream().take(5).toList() }
            // Events published before the app joins the channel would be lost, so the test polls
            // every 50 ms until it sees a subscriber.
            while (channels.subscriberCount("presence-visitor_1") == 0) delay(50)

            channels.trigger("presence-visitor_1", "new_notification", """{"message":"inmate_moved","value":"7"}""")
            channels.trigger("presence-visitor_1", "new_notification", """{"message":"changed_credits","value":"not json"}""")
            channels.trigger("presence-visitor_1", "new_notification",
                """{"message":"changed_credits","value":"{\"inmate_id\":\"11\",\"inmate_balance\":12.5}"}""")

            // A new message and a status change come as the types that the conversation saves.
            channels.trigger("presence-visitor_1", "new_notification", newMessage)
            channels.trigger("presence-visitor_1", "new_notification", """{"message":"message_status_changed",""" +
                """"value":"{\"id\":\"402\",\"status\":\"rejected\",\"status_changed_reason\":\"Not allowed\"}"}""")

            // The list is destructured in the order of the triggers; any reordering or dropped
            // event makes a cast or an equality check below fail.
            val (unknown, malformed, credits, message, status) = events.await()
            assertEquals(Event.UnknownEvent("inmate_moved", "7"), unknown)
            // A value that isn't JSON still yields an UnknownEvent, but one that carries the
            // parsing error.
            assertNotNull((malformed as Event.UnknownEvent).parsingError)
            credits as Event.ChangedCredits
            assertEquals("11", credits.data.inmateId)
            // BigDecimal equality includes scale, so 12.5 in the JSON must come out as 12.5, not
            // 12.50.
            assertEquals(BigDecimal("12.5"), credits.data.balance)
            assertEquals("404" to "On my way", (message as Event.NewMessage).data.let { it.id to it.text })
            // The status string rejected is parsed into MessageStatus.REJECTED, and the id field
            // becomes messageId.
            assertEquals("402" to MessageStatus.REJECTED, (status as Event.MessageStatusChanged).data.let { it.messageId to it.status })
        }
    }

    /** A text whose media addresses the channel carries as JSON nulls reaches the stream as the new message. */
    @Test
    fun messageWithNullMediaAddressesReachesTheStream() = runBlocking {
        startProvider()
        activities.start(Activity::class.java)
        backend.signIn()

        withTimeout(20_000) {
            val events = async(Dispatchers.IO) { component.pusher().stream().take(1).toList() }
            while (channels.subscriberCount("presence-visitor_1") == 0) delay(50)
            // The three media fields are inserted right after stream_name, each as a JSON null;
            // the rest of the message stays as it was.
            channels.trigger("presence-visitor_1", "new_notification", newMessage.replace("""\"stream_name\":\"\"""",
                """\"stream_name\":\"\",\"stream_url\":null,\"image_url\":null,\"video_url\":null"""))

            // single() also checks that nothing other than this one message arrived.
            assertEquals("404" to "On my way", (events.await().single() as Event.NewMessage).data.let { it.id to it.text })
        }
    }

    /** A changed_credits event on the visitor's channel, with the home open, changes the balance that the home shows. */
    @Test
    fun creditsEventChangesTheBalanceThatTheHomeShows() {
        startProvider()
        backend.signIn()
        val activity = activities.start(MainActivity::class.java).get()
        // The home sits in a child fragment manager of a top-level fragment. The lookup runs on
        // every call, so it finds the home once it is attached; until then it returns null.
        val home = { activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.filterIsInstance<HomeFragment>().firstOrNull() }
        // Reads the balance of the mivatia item with id 100, which is the inmate_id of the event
        // below; it returns null until the home's state is loaded.
        val sam = { home()?.viewModel?.state?.value?.mivatia?.find { it.id == "100" }?.creditBalance }
        // Both the loaded balance of 5.00 and the subscription are awaited, so the event can
        // neither be missed nor be overwritten by the initial load.
        idleUntil(Duration.ofMillis(20)) { sam() == BigDecimal("5.00") && channels.subscriberCount("presence-visitor_1") > 0 }

        channels.trigger("presence-visitor_1", "new_notification",
            """{"message":"changed_credits","value":"{\"inmate_id\":\"100\",\"inmate_balance\":17.25}"}""")
        idleUntil(Duration.ofMillis(20)) { sam() == BigDecimal("17.25") }
        assertEquals(BigDecimal("17.25"), sam())
    }

    /** J8: a message that arrives on the visitor's channel shows in the open conversation. */
    @Test
    fun channelMessageShowsInTheOpenConversation() {
        startProvider()
        backend.signIn()
        val activity = activities.start(MainActivity::class.java).get()
        idleUntil(Duration.ofMillis(20)) { activity.supportFragmentManager.findFragmentById(R.id.frameContainer) != null }
        // The conversation with inmate 100 matches the inmate_id in newMessage, so the message
        // belongs in it.
        val conversation = ConversationFragment.newInstance("100")
        // commitNow attaches the fragment synchronously, so its view exists for the wait below.
        activity.supportFragmentManager.beginTransaction().replace(R.id.frameContainer, conversation).commitNow()
        // The earlier text Call me tomorrow shows that the conversation has loaded; the
        // subscription shows that the app can receive the event.
        idleUntil(Duration.ofMillis(20)) { "Call me tomorrow" in texts(conversation.view) && channels.subscriberCount("presence-visitor_1") > 0 }

        channels.trigger("presence-visitor_1", "new_notification", newMessage)
        // The newest row, once the list is scrolled to it as a visitor would.
        val rows = { conversation.binding.messagesList.scrollToPosition(0); texts(conversation.binding.messagesList) }
        idleUntil(Duration.ofMillis(20)) { "On my way" in rows() }
        // The rows are passed as the failure message, so a failed run shows what the list held.
        assertTrue(rows().toString(), "On my way" in rows())
    }

    /** J8: once the screen is recreated, as on rotation, the conversation still shows a message that arrives on the channel. */
    @Test
    fun channelMessageShowsInTheConversationRecreatedAsOnRotation() {
        startProvider()
        backend.signIn()
        // The controller is kept rather than the activity, because recreate replaces the activity
        // instance.
        val controller = activities.start(MainActivity::class.java)
        idleUntil(Duration.ofMillis(20)) { controller.get().supportFragmentManager.findFragmentById(R.id.frameContainer) != null }
        controller.get().supportFragmentManager.beginTransaction().replace(R.id.frameContainer, ConversationFragment.newInstance("100")).commitNow()
        // The fragment is looked up on every call, because recreation restores a new instance and
        // a captured reference would point at the destroyed one.
        val conversation = { controller.get().supportFragmentManager.findFragmentById(R.id.frameContainer) as ConversationFragment }
        idleUntil(Duration.ofMillis(20)) { "Call me tomorrow" in texts(conversation().view) }

        // Recreating destroys and rebuilds the activity, as a rotation does; the fragment manager
        // restores the conversation into frameContainer.
        controller.recreate()
        // Waiting for the subscription again ensures the rebuilt screen's listener is in place
        // before the event is triggered.
        idleUntil(Duration.ofMillis(20)) { "Call me tomorrow" in texts(conversation().view) && channels.subscriberCount("presence-visitor_1") > 0 }
        channels.trigger("presence-visitor_1", "new_notification", newMessage)
        val rows = { conversation().binding.messagesList.scrollToPosition(0); texts(conversation().binding.messagesList) }
        idleUntil(Duration.ofMillis(20)) { "On my way" in rows() }
        assertTrue(rows().toString(), "On my way" in rows())
    }
}
