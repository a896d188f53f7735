/*
 * Tests credentials recovery in two ways. One test drives the TeldaBex view model from the
 * component directly: it enters an email, asks for recovery, and polls the main looper until a
 * navigation event arrives. The other test opens LoginActivity and clicks from sign-in to the
 * recovery screen and back.
 */
package app.di

import android.os.Looper
import app.teldabex.TeldaBexType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.junit.Assert.assertTrue
import org.junit.Rule
import run.StartedActivities
import app.teldabex.TeldaBexFragment
import com.tallafen.visitor.R
import com.tallafen.visitor.ui.activity.auth.LoginActivity
import com.tallafen.visitor.ui.fragment.auth.SignInFragment

/**
 * J3: the credentials recovery screen opens from sign-in, and its view model asks the backend
 * stand-in for a password reset.
 */
@RunWith(RobolectricTestRunner::class)
class RecoveryTest {

    @get:Rule
    val activities = StartedActivities()

    @get:Rule
    val backend = BackendStandIn()

    @Test
    fun passwordResetOfAKnownEmailIsAnswered() {
        val component = backend.component
        // The view model comes from the same component that the backend rule serves.
        val viewModel = component.teldaBexViewModel()
        val sent = mutableListOf<TeldaBexType>()
        // observeForever needs no lifecycle owner, so every navigation event is recorded.
        viewModel.navigationEvents.observeForever { sent += it }

        viewModel.onEmailChanged("visitor@example.com")
        // Idling the main looper runs the work posted by the email change before the recovery
        // click reads it.
        shadowOf(Looper.getMainLooper()).idle()
        viewModel.onPasswordRecoverClick()
        // Polls for up to 10 seconds, idling the main looper every 20 ms so that the backend's
        // answer is delivered.
        val end = System.currentTimeMillis() + 10_000
        while (sent.isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }

        // Exactly one event is expected, and it must be PASSWORD.
        assertEquals(listOf(TeldaBexType.PASSWORD), sent)
    }

    @Test
    fun forgotPasswordOpensTheRecoveryWhoseCloseReturnsToSignIn() {
        val activity = activities.start(LoginActivity::class.java).get()
        val shown = { activity.supportFragmentManager.findFragmentById(R.id.container) }
        // Same polling as in the first test, but ending when the shown fragment reaches the
        // expected type.
        val idleUntil = { done: () -> Boolean ->
            val end = System.currentTimeMillis() + 10_000
            while (!done() && System.currentTimeMillis() < end) {
                Thread.sleep(20)
                shadowOf(Looper.getMainLooper()).idle()
            }
        }
        idleUntil { shown() is SignInFragment }

        shown()!!.requireView().findViewById<android.view.View>(R.id.forgotPasswordView).performClick()
        idleUntil { shown() is TeldaBexFragment }
        assertTrue(shown().toString(), shown() is TeldaBexFragment)

        // imageView on the recovery screen closes it, which must bring the sign-in fragment back
        // into the container.
        shown()!!.requireView().findViewById<android.view.View>(R.id.imageView).performClick()
        idleUntil { shown() is SignInFragment }
        assertTrue(shown().toString(), shown() is SignInFragment)
    }
}
