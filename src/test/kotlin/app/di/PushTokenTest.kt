/*
 * Tests push handling against a signed-in visitor from the BackendStandIn rule, driving the
 * messaging service directly instead of through a real message channel. The first test hands the
 * service a new token, then checks three things: the auth holder keeps the token, a log line
 * confirms that it was registered, and an API call still succeeds after the backend expires its
 * sessions. The second test posts a notification from a remote message. It then expires the
 * sessions and checks that a failing call leaves no notifications.
 */
package app.di

import android.app.Application
import android.app.NotificationManager
import android.os.Bundle
import androidx.test.core.app.ApplicationProvider
import org.junit.Rule
import com.google.firebase.messaging.RemoteMessage
import com.tallafen.visitor.App
import com.tallafen.visitor.push.service.firebase.PushNotificationsService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import timber.log.Timber
import run.idleUntil

/**
 * J13: a new push token reaches the push service, is kept, and is registered for the signed-in
 * visitor, so that the backend renews an expired session for it; a session that can't be renewed
 * takes the notifications with it.
 */
@RunWith(RobolectricTestRunner::class)
class PushTokenTest {

    @get:Rule
    val backend = BackendStandIn()
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var component: AppComponent

    @Before
    fun setUp() {
        // The application is cast to App so its generated component can be read as AppComponent;
        // the tests get the auth holder and the API from it.
        component = (app as App).generatedComponent() as AppComponent
    }

    /**
     * Building and creating the service runs its onCreate, so the tests can call onNewToken and
     * onMessageReceived on it directly.
     */
    private val service = Robolectric.buildService(PushNotificationsService::class.java).create().get()

    @Test
    fun newTokenIsRegisteredAndRenewsTheSession() {
        // The visitor signs in first, so there is a session for the new token to be registered
        // with.
        backend.signIn()

        val registered = CountDownLatch(1)
        // Registration finishes asynchronously, so a log tree counts the latch down when it sees
        // that exact message; the latch is then awaited for up to 10 seconds.
        Timber.plant(object : Timber.Tree() {
            override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
                if (message == "Push token registered") registered.countDown()
            }
        })
        service.onNewToken("device-token-2")
        // The token must already be in the auth holder when onNewToken returns; only the
        // registration is waited for.
        assertEquals("device-token-2", component.authHolder().token)
        assertTrue(registered.await(10, TimeUnit.SECONDS))

        // With every session expired, getTerms can only succeed if the session is renewed for the
        // registered token.
        backend.server.expireSessions()
        val terms = component.api().getTerms().blockingGet()
        assertTrue(terms.ok)
    }

    @Test
    fun lostSessionClearsTheNotifications() {
        // The shadow of the notification manager exposes the notifications the app has posted.
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        backend.signIn()
        // The message data carries its type, plus an itemName that holds the message itself as a
        // JSON string.
        service.onMessageReceived(RemoteMessage(Bundle().apply {
            putString("messageType", "new_message")
            putString("itemName", """{"type":"text","inmateId":"7","inmateName":"Joe","body":"hi","messageId":"42"}""")
        }))
        idleUntil { notifications.allNotifications.isNotEmpty() }
        assertEquals(1, notifications.allNotifications.size)

        backend.server.expireSessions()
        // The call may fail once the session can't be renewed, so its outcome is ignored; the test
        // checks only that the notifications were cleared.
        runCatching { component.api().getTerms().blockingGet() }

        assertTrue(notifications.allNotifications.isEmpty())
    }
}
