/*
 * Tests sign-in through a SignInPresenter built from the component's router and auth interactor.
 * Router commands are captured instead of performed, and a recording SignInView notes loading and
 * errors. The helper polls until loading ends, then checks three outcomes: the visitor is kept
 * with one forward command, a wrong password gives the error with no visitor or command, or a
 * subscriber sees the change.
 */
package app.di

import android.os.Looper
import app.navigation.screens.LoginScreen
import app.navigation3.ForwardCommand
import app.navigation3.RouterCommand
import authview.SignInView
import org.junit.Rule
import com.tallafen.visitor.presentation.presenter.auth.SignInPresenter
import com.tallafen.visitor.ui.activity.auth.LoginActivity.LoginAction
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import run.idleUntil

/**
 * J3: sign-in through the app's graph against the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class SignInTest {

    @get:Rule
    val backend = BackendStandIn()
    /**
     * Filled by the navigator set in setUp, in the order the router issues commands.
     */
    private val commands = mutableListOf<RouterCommand>()
    private lateinit var component: AppComponent
    /**
     * Keeps the last loading flag and error; loading stays null until the presenter first calls
     * showLoading.
     */
    private val screen = object : SignInView {
        var loading: Boolean? = null
        var error: String? = null
        override fun updateStatus() {}
        override fun resetStatus() {}
        override fun showLoading(isLoading: Boolean) { loading = isLoading }
        override fun onSubmitRequested() {}
        override fun showError(message: String?) { error = message }
    }

    @Before
    fun setUp() {
        component = backend.component
        // The navigator records every router command instead of performing it, so the tests can
        // assert what navigation was requested.
        component.navigatorHolder().setNavigator { commands += it }
    }

    private fun signIn(password: String) {
        val presenter = SignInPresenter(component.router(), component.authInteractor())
        presenter.attachView(screen)
        presenter.signIn("visitor@example.com", password)
        val end = System.currentTimeMillis() + 10_000
        // The loop stops only at an explicit false, so a null or true flag keeps polling for up to
        // 10 seconds.
        while (screen.loading != false && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        // One more idle runs the work posted after loading ends, such as navigation, before the
        // assertions.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun signInKeepsTheVisitorAndReturnsToLogin() {
        signIn("visitor-pass")

        assertNull(screen.error)
        assertEquals("visitor@example.com", component.authHolder().user?.email)
        // single() also checks that exactly one command was issued.
        val forward = commands.single() as ForwardCommand
        // After sign-in, the forward command goes to the login screen with LoginAction.NONE.
        assertEquals(LoginScreen(LoginAction.NONE), forward.screen)
    }

    @Test
    fun wrongPasswordIsAnsweredWithTheError() {
        signIn("wrong")

        assertEquals("Invalid email or password", screen.error)
        assertNull(component.authHolder().user)
        // A refused sign-in must not navigate anywhere.
        assertTrue(commands.isEmpty())
    }

    /** A subscriber to the visitor's changes sees the visitor who signs in after it subscribed. */
    @Test
    fun userChangesFollowTheSignIn() {
        // The subscription is made before sign-in, so the test sees a change that happens after it
        // subscribed.
        val changes = component.authInteractor().subscribeToUserChanges().test()
        signIn("visitor-pass")
        // The last value is checked, because the subscription may also deliver values from before
        // the sign-in.
        idleUntil { changes.valueCount() > 0 }

        assertEquals("visitor@example.com", changes.values().last().email)
        changes.dispose()
    }
}
