/*
 * Checks verification codes end to end. setUp signs the visitor in through the backend rule's API
 * and stores the answer in authHolder. receiveCode captures the code the backend prints to
 * standard output, and openLogin reports where LoginActivity sends the visitor next. The first
 * test walks the login screen's fragments and follows the activity starts that result. The second
 * drives VerifyCodePresenter directly and records router commands to show that a rejected code
 * navigates nowhere.
 */
package app.di

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.test.core.app.ApplicationProvider
import app.navigation3.RouterCommand
import authview.VerifyCodeView
import org.junit.Rule
import com.tallafen.visitor.App
import com.tallafen.visitor.R
import com.tallafen.visitor.presentation.presenter.auth.VerifyCodePresenter
import com.tallafen.visitor.ui.activity.auth.LoginActivity
import com.tallafen.visitor.ui.activity.welcome.WelcomeActivity
import com.tallafen.visitor.ui.fragment.auth.VerifyCodeFragment
import com.tallafen.visitor.ui.fragment.auth.VerifyMethodFragment
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import run.StartedActivities
import run.idleUntil

/**
 * J3: the signed-in visitor's verification code, sent to the phone number or the e-mail and checked
 * against the backend stand-in; the verified visitor goes on as the login screen sends one, through the
 * welcome slides (J2) the first time.
 */
@RunWith(RobolectricTestRunner::class)
class VerifyCodeTest {

    @get:Rule
    val activities = StartedActivities()
    @get:Rule
    val backend = BackendStandIn()
    /**
     * Filled by the navigator set in aWrongCodeIsAnsweredWithTheError; it stays empty unless the
     * router issues a command.
     */
    private val commands = mutableListOf<RouterCommand>()
    private lateinit var component: AppComponent
    /**
     * Keeps only the last error message; toasts and snackbars are ignored.
     */
    private val screen = object : VerifyCodeView {
        var error: String? = null
        override fun showErrorMessage(message: String) { error = message }
        override fun showToast(resId: Int) {}
        override fun showSnackbar(resId: Int) {}
    }

    @Before
    fun setUp() {
        component = backend.component
        // Runs before each test, so each one starts with a freshly signed-in visitor held by
        // authHolder; the three nulls are passed as they stand.
        component.authHolder().user =
            component.signUpApi().login("visitor@example.com", "visitor-pass", null, null, null).blockingGet().body
    }

    /** Runs [send] and returns the code that the stand-in's outbox, its console, received. */
    private fun receiveCode(send: () -> Unit): String {
        val console = System.out
        val outbox = ByteArrayOutputStream()
        // Autoflush is on, so every println reaches the buffer at once.
        System.setOut(PrintStream(outbox, true))
        try {
            send()
        } finally {
            // Restored in finally, so a failing send doesn't leave later output captured.
            System.setOut(console)
        }
        // Takes the first six digits that follow "is ". For example, "your code is 482913" gives
        // "482913". The !! fails the test if the output held no such code.
        return Regex("is (\\d{6})").find(outbox.toString())!!.groupValues[1]
    }

    /** Opens the login screen with [intent]; returns the activity that it opens. */
    private fun openLogin(intent: Intent): String? {
        val login = activities.start(LoginActivity::class.java, intent).get()
        // nextStartedActivity consumes the start it returns, so a later openLogin call only sees
        // starts made after it.
        idleUntil { shadowOf(login).peekNextStartedActivity() != null }
        return shadowOf(login).nextStartedActivity?.component?.className
    }

    @Test
    fun theCodeSentToThePhoneVerifiesTheVisitor() {
        val app = ApplicationProvider.getApplicationContext<App>()
        val login = activities.start(LoginActivity::class.java, Intent(app, LoginActivity::class.java)
            .putExtra("show logout dialog", LoginActivity.LoginAction.NONE)).get()
        val shown = { login.supportFragmentManager.findFragmentById(R.id.container) }
        val view = { id: Int -> shown()!!.requireView().findViewById<View>(id) }
        idleUntil { shown() is VerifyMethodFragment }

        view(R.id.phoneOption).performClick()
        val code = receiveCode {
            view(R.id.confirmButton).performClick()
            idleUntil { shown() is VerifyCodeFragment }
        }
        (view(R.id.editText) as EditText).setText(code)
        view(R.id.button_00a2).performClick()

        // Verified, the visitor who signed in goes back to the login screen, which opens the welcome
        // slides, and once they have been seen, the main screen.
        idleUntil { shadowOf(login).peekNextStartedActivity() != null }
        assertTrue(component.authHolder().user!!.isVerified)
        val next = shadowOf(login).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, next.component?.className)
        // The reopened login screen carries NONE, the same action it was started with.
        assertEquals(LoginActivity.LoginAction.NONE, next.getSerializableExtra("show logout dialog"))
        assertEquals(WelcomeActivity::class.java.name, openLogin(next))
        // Starting WelcomeActivity is what lets the second openLogin below see MainActivity
        // instead of the slides.
        activities.start(WelcomeActivity::class.java)
        assertEquals("com.tallafen.visitor.ui.activity.MainActivity", openLogin(next))
        // The backend keeps it: the next sign-in answers a verified visitor.
        assertTrue(component.signUpApi().login("visitor@example.com", "visitor-pass", null, null, null)
            .blockingGet().body!!.isVerified)
    }

    @Test
    fun aWrongCodeIsAnsweredWithTheError() {
        component.navigatorHolder().setNavigator { commands += it }
        // The code is sent straight through signUpApi, so only the presenter's check is under
        // test, not the sending screens.
        val code = receiveCode { component.signUpApi().sendEmailCode("visitor@example.com").blockingGet() }
        val presenter = VerifyCodePresenter(component.router(), component.authHolder(), component.signUpApi(), false)
        presenter.attachView(screen)
        presenter.setInmateId("visitor@example.com")
        // Picks a code that can't match: if the sent code is 000000 the test enters 000001,
        // otherwise it enters 000000.
        presenter.verifyCode(if (code == "000000") "000001" else "000000")
        val end = System.currentTimeMillis() + 10_000
        // Polls every 20 ms for up to 10 seconds and idles the main looper each time, so results
        // posted to it are delivered. The loop stops on an error or on any router command.
        while (screen.error == null && commands.isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }

        assertEquals("The code is not valid", screen.error)
        assertFalse(component.authHolder().user!!.isVerified)
        // An empty list shows that the rejected code caused no navigation.
        assertTrue(commands.isEmpty())
    }
}
