/*
 * Starts SplashActivity under Robolectric and checks where the splash leads after its version
 * check with the backend. A signed-out visitor goes to LoginActivity, and a verified visitor who
 * has seen the welcome slides goes to MainActivity. When a local HttpServer answers the check with
 * ok false, an update dialog is shown and nothing is started. Navigation happens asynchronously,
 * so waitFor polls while idling the main looper.
 */
package com.tallafen.visitor

import org.junit.Rule
import run.StartedActivities
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ApplicationProvider
import app.user.User
import auth.AuthHolder
import app.di.BackendStandIn
import com.google.gson.Gson
import com.sun.net.httpserver.HttpServer
import com.tallafen.visitor.ui.activity.SplashActivity
import com.tallafen.visitor.ui.activity.auth.LoginActivity
import config.NetworkConfiguration
import java.net.InetSocketAddress
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * J1: the app starts, and the splash checks the app's version with the backend.
 */
@RunWith(RobolectricTestRunner::class)
class StartTest {

    @get:Rule
    val activities = StartedActivities()

    @get:Rule
    val backend = BackendStandIn()

    /**
     * Polls every 20 ms for up to 10 seconds, idling the main looper so posted callbacks run; the
     * final assert fails the test if the condition never held.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue(condition())
    }

    @Test
    fun signedOutVisitorIsSentToSignIn() {
        val app = ApplicationProvider.getApplicationContext<App>()
        // The application is created before the test runs, and its tasks list must already be
        // non-empty.
        assertTrue(app.tasks.isNotEmpty())

        val splash = activities.start(SplashActivity::class.java).get()

        // peek leaves the intent queued, so nextStartedActivity on the next line can still take
        // it.
        waitFor { shadowOf(splash).peekNextStartedActivity() != null }
        assertEquals(LoginActivity::class.java.name, shadowOf(splash).nextStartedActivity.component?.className)
    }

    @Test
    fun verifiedVisitorIsSentToTheMainScreen() {
        val app = ApplicationProvider.getApplicationContext<App>()
        // One who has seen the welcome slides.
        AuthHolder(app, Gson()).apply { setWelcomeShown(true) }.user = User(
            id = "1", visitorId = "1", created = null, pin = null, dob = null, email = "visitor@example.com",
            phone = null, city = null, firstName = "Vera", lastName = "Visitor", middleName = null, street1 = null,
            userName = null, zipCode = null, usState = null, isAdmin = false, photoIdImageUrl = null,
            selfieImageUrl = null, personImageUrl = null, photoIdUrl = null,
            isNotificationSubscriptionEnabled = false, isVerified = true
        )

        // The user was saved through AuthHolder before this line, so the splash finds it when it
        // starts.
        val splash = activities.start(SplashActivity::class.java).get()

        waitFor { shadowOf(splash).peekNextStartedActivity() != null }
        // MainActivity is matched by its class name string, not by a class reference.
        assertEquals(
            "com.tallafen.visitor.ui.activity.MainActivity",
            shadowOf(splash).nextStartedActivity.component?.className
        )
    }

    @Test
    fun refusedVersionIsAnsweredWithTheUpdateDialog() {
        // A backend that no longer supports this version.
        val refusing = HttpServer.create(InetSocketAddress("localhost", 0), 0)
        // The handler answers with status 200 and puts the refusal in the body's ok field.
        refusing.createContext("/app/check-version") { exchange ->
            val body = """{"ok":false,"cause":"This version of the app is no longer supported."}""".toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        refusing.start()
        // Port 0 above lets the system choose a free port; the API URL property is pointed at that
        // port before the splash starts, so its version check reaches this server.
        System.setProperty(NetworkConfiguration.API_URL_PROPERTY, "http://localhost:${refusing.address.port}/")

        val splash = activities.start(SplashActivity::class.java).get()

        // The safe call allows for no dialog yet while polling.
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(
            splash.getString(R.string.update_version_dialog_message),
            dialog.findViewById<android.widget.TextView>(android.R.id.message)?.text.toString()
        )
        // A refused version must leave the splash without starting any activity.
        assertEquals(null, shadowOf(splash).peekNextStartedActivity())
        // stop(0) shuts the server down without waiting for exchanges to finish.
        refusing.stop(0)
    }
}
