/*
 * Drives the app's push service directly: each test builds a data-only RemoteMessage from key and
 * value pairs, hands it to onMessageReceived and waits on the shadow notification manager for what
 * it posts. The app's generated component supplies the database and repositories, so the stored
 * notification list can be checked alongside the posted notifications. Receivers are called with
 * the intent saved inside a posted notification's delete or action pending intent, so they get
 * what the notification itself would send. Only the inline-reply test starts a real Backend and
 * points the network configuration at it, and its finally block undoes that.
 */
package app.di

import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.os.Bundle
import android.os.Looper
import androidx.core.app.RemoteInput
import androidx.test.core.app.ApplicationProvider
import androidx.work.impl.WorkManagerImpl
import app.conversation.usecases.DraraLixLoader
import app.conversation.usecases.ReadMessagesUseCase
import backend.Backend
import config.NetworkConfiguration
import heartbeat.HeartbeatRepository
import app.chat.NotificationContent
import app.core.CallRequest
import com.tallafen.visitor.model.IncomingCallService
import com.braze.ui.BrazeDeeplinkHandler
import com.google.firebase.messaging.RemoteMessage
import com.tallafen.visitor.App
import com.tallafen.visitor.notification.domain.receiver.ChatNotificationBroadcastReceiver
import com.tallafen.visitor.notification.domain.receiver.NotificationDismissReceiver
import com.tallafen.visitor.push.service.firebase.PushNotificationsService
import deeplink.DeeplinkHandler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import run.idleUntil

/**
 * J13: pushes reach the push service that the manifest names, and become the app's notifications;
 * the dismiss and reply receivers act on them.
 */
@RunWith(RobolectricTestRunner::class)
class PushNotificationTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
    /**
     * JUnit makes a new instance for each test, so these are rebuilt each time; the service is
     * created through Robolectric so its onCreate has run before any push.
     */
    private val service = Robolectric.buildService(PushNotificationsService::class.java).create().get()
    /**
     * The casts assume the application is App and its generated component is AppComponent;
     * otherwise construction throws a ClassCastException.
     */
    private val component = (app as App).generatedComponent() as AppComponent
    private val database = component.database()

    /**
     * Each pair becomes a string extra in the bundle that the RemoteMessage wraps, so the service
     * sees them as the message's data; a repeated key keeps its last value.
     */
    private fun push(vararg data: Pair<String, String>) = service.onMessageReceived(RemoteMessage(Bundle().apply {
        data.forEach { (key, value) -> putString(key, value) }
    }))

    /**
     * Reads the stored notification rows through the counter DAO, blocking until its Single emits.
     */
    private fun storedNotifications() = database.counterDao().getAll().blockingGet()

    /**
     * Posts a new-message push whose itemName holds a text message as JSON, then returns the one
     * notification posted; single throws if there is more than one.
     */
    private fun chatNotification(): Notification {
        push(
            "messageType" to "new_message",
            "message" to "You have a new message",
            "itemName" to """{"type":"text","inmateId":"7","inmateName":"Joe","body":"hi","messageId":"42"}""",
        )
        idleUntil { notifications.allNotifications.isNotEmpty() }
        return notifications.allNotifications.single()
    }

    @Test
    fun startRegistersBrazeDeepLinks() {
        assertTrue(BrazeDeeplinkHandler.getInstance() is DeeplinkHandler)
    }

    @Test
    fun newMessagePushShowsChatNotificationWithInlineReplyAndKeepsIt() {
        val notification = chatNotification()

        assertEquals("messages", notification.channelId)
        assertEquals("Joe", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertEquals("reply_on_message", notification.actions.single().remoteInputs.single().resultKey)
        // The notification is stored asynchronously, apart from being posted, so the store is
        // awaited on its own.
        idleUntil { storedNotifications().isNotEmpty() }
        val kept = component.notificationRepository().getAllSingle().blockingGet().single().content
        assertEquals("hi", (kept as NotificationContent.TextMessageContent).text)
    }

    @Test
    fun lowBalancePushShowsItsTextOnTheBalanceChannel() {
        push(
            "messageType" to "low_balance",
            "message" to "Joe's balance is low",
            "itemName" to """{"type":"below_two","inmateId":"7","inmateName":"Joe"}""",
        )
        idleUntil { notifications.allNotifications.isNotEmpty() }

        val notification = notifications.allNotifications.single()
        assertEquals("high_priority", notification.channelId)
        assertEquals("Joe's balance is low", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
    }

    @Test
    fun inmateApprovedPushShowsItOnTheInmatesChannel() {
        push("messageType" to "inmate_approved", "message" to "Approved", "itemName" to "Joe")
        idleUntil { notifications.allNotifications.isNotEmpty() }

        val notification = notifications.allNotifications.single()
        assertEquals("reminders", notification.channelId)
        assertEquals("Joe is now in your contacts", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
    }

    @Test
    fun scheduleChangePushShowsItOnTheScheduleChannel() {
        push(
            "messageType" to "schedule_changed",
            "message" to "Your visit with Joe is confirmed",
            "itemName" to """{"type":"confirm","inmate_id":"7","inmate_name":"Joe","time_slot":"10:00"}""",
        )
        idleUntil { notifications.allNotifications.isNotEmpty() }

        val notification = notifications.allNotifications.single()
        assertEquals("alerts", notification.channelId)
        assertEquals("Your visit with Joe is confirmed", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
    }

    @Test
    fun dismissingRemovesTheNotificationAndItsListEntry() {
        // The delete intent is a PendingIntent; its shadow holds the Intent it was made from,
        // which is what a dismissal would deliver.
        val dismiss = shadowOf(chatNotification().deleteIntent).savedIntent
        idleUntil { storedNotifications().isNotEmpty() }

        NotificationDismissReceiver().onReceive(app, dismiss)
        // The posted notification and its stored entry may go at different times, so the wait
        // covers both.
        idleUntil { notifications.allNotifications.isEmpty() && storedNotifications().isEmpty() }

        assertTrue(notifications.allNotifications.isEmpty())
        assertTrue(storedNotifications().isEmpty())
    }

    @Test
    fun inlineReplyIsSentToTheInmateAndTakesTheNotificationAway() {
        // start(0) takes any free port; the API URL property then points the app's network layer
        // at that port for this test.
        val backend = Backend().apply { start(0) }
        System.setProperty(NetworkConfiguration.API_URL_PROPERTY, "http://localhost:${backend.port()}/")
        try {
            var signedIn = false
            // The subscriber sets the flag only on success; an error would leave this wait to run
            // out.
            component.authInteractor().logIn("visitor@example.com", "visitor-pass").subscribe { _ -> signedIn = true }
            idleUntil { signedIn }
            // WorkManager's default instance outlives the test's application: this app's own instead.
            WorkManagerImpl.setDelegate(WorkManagerImpl(app, component.workConfiguration()))
            push("messageType" to "new_message", "message" to "New message",
                "itemName" to """{"type":"text","inmateId":"100","inmateName":"Sam","body":"hi","messageId":"42"}""")
            idleUntil { notifications.allNotifications.isNotEmpty() }
            // The notification's single action carries the reply PendingIntent; the typed text is
            // added to its saved intent under the reply key, as the system would add it.
            val reply = shadowOf(notifications.allNotifications.single().actions.single().actionIntent).savedIntent
            RemoteInput.addResultsToIntent(
                arrayOf(RemoteInput.Builder("reply_on_message").build()), reply,
                Bundle().apply { putCharSequence("reply_on_message", "See you Sunday") },
            )

            ChatNotificationBroadcastReceiver().onReceive(app, reply)
            // Reads the conversation's messages back through the loader and keeps their texts; the
            // assertion below expects the reply first.
            fun sent() = DraraLixLoader(component.api(), database.messageDao(),
                ReadMessagesUseCase(component.api(), HeartbeatRepository(component.api()))).fetchMessages("100", 1)
                .blockingGet().map { it.text }
            // Sending may run as background work, hence the delegate above; the wait ends only
            // once the notification is gone and the backend lists the reply.
            idleUntil { notifications.allNotifications.isEmpty() && "See you Sunday" in sent() }

            assertEquals("See you Sunday", sent().first())
            assertTrue(notifications.allNotifications.isEmpty())
        } finally {
            // Runs even when an assertion fails, so later tests get the default WorkManager, no
            // running server and no API URL override.
            WorkManagerImpl.setDelegate(null)
            backend.stop()
            System.clearProperty(NetworkConfiguration.API_URL_PROPERTY)
        }
    }

    @Test
    fun blankInlineReplyIsRefused() {
        val reply = shadowOf(chatNotification().actions.single().actionIntent).savedIntent
        RemoteInput.addResultsToIntent(
            arrayOf(RemoteInput.Builder("reply_on_message").build()), reply,
            Bundle().apply { putCharSequence("reply_on_message", " ") },
        )

        // Refused without an exception: one thrown in onReceive would take the app's process down.
        ChatNotificationBroadcastReceiver().onReceive(app, reply)
        // A blank reply leaves the chat notification posted, so the count stays at one.
        assertEquals(1, notifications.allNotifications.size)
    }

    @Test
    fun voipPushStartsTheRingingServiceWithItsCall() {
        push(
            "messageType" to "voip", "call_id" to "c1", "pub_id" to "p1", "protocol_calling" to "webrtc",
            "inmate_credit_balance" to "12.50", "inmate_id" to "7", "inmate_name" to "Joe", "recorded" to "TRUE",
        )
        var started: android.content.Intent? = null
        // nextStartedService takes the queued start off the queue, so it is kept in started as
        // soon as it appears.
        idleUntil { shadowOf(app).nextStartedService?.also { started = it } != null }

        assertEquals(IncomingCallService::class.java.name, started?.component?.className)
        // The call request arrives as a parcelable extra under call; the typed lookup used here is
        // deprecated.
        @Suppress("DEPRECATION")
        assertEquals("c1", started?.getParcelableExtra<CallRequest>("call")?.callId)
    }
}
