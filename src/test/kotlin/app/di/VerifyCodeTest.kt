package app.di

import android.os.Looper
import app.navigation.screens.AddConnectionSignUpScreen
import app.navigation3.ForwardCommand
import app.navigation3.RouterCommand
import authview.VerifyCodeView
import org.junit.Rule
import com.tallafen.visitor.presentation.presenter.auth.VerifyCodePresenter
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * J3: the signed-in visitor's verification code, sent to the e-mail and checked against the backend
 * stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class VerifyCodeTest {

    @get:Rule
    val backend = BackendStandIn()
    private val commands = mutableListOf<RouterCommand>()
    private lateinit var component: AppComponent
    private val screen = object : VerifyCodeView {
        var error: String? = null
        override fun showErrorMessage(message: String) { error = message }
        override fun showToast(resId: Int) {}
        override fun showSnackbar(resId: Int) {}
    }

    @Before
    fun setUp() {
        component = backend.component
        component.authHolder().user =
            component.signUpApi().login("visitor@example.com", "visitor-pass", null, null, null).blockingGet().body
        component.navigatorHolder().setNavigator { commands += it }
    }

    /** Sends a code to the visitor's address; the stand-in's outbox is its console. */
    private fun sendCode(): String {
        val console = System.out
        val outbox = ByteArrayOutputStream()
        System.setOut(PrintStream(outbox, true))
        try {
            component.signUpApi().sendEmailCode("visitor@example.com").blockingGet()
        } finally {
            System.setOut(console)
        }
        return Regex("is (\\d{6})").find(outbox.toString())!!.groupValues[1]
    }

    private fun verify(code: String) {
        val presenter = VerifyCodePresenter(component.router(), component.authHolder(), component.signUpApi())
        presenter.attachView(screen)
        presenter.setInmateId("visitor@example.com")
        presenter.verifyCode(code)
        val end = System.currentTimeMillis() + 10_000
        while (screen.error == null && commands.isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun theSentCodeVerifiesTheVisitor() {
        verify(sendCode())

        assertNull(screen.error)
        assertTrue(component.authHolder().user!!.isVerified)
        assertEquals(AddConnectionSignUpScreen, (commands.single() as ForwardCommand).screen)
        // The backend keeps it: the next sign-in answers a verified visitor.
        assertTrue(component.signUpApi().login("visitor@example.com", "visitor-pass", null, null, null)
            .blockingGet().body!!.isVerified)
    }

    @Test
    fun aWrongCodeIsAnsweredWithTheError() {
        val code = sendCode()
        verify(if (code == "000000") "000001" else "000000")

        assertEquals("The code is not valid", screen.error)
        assertFalse(component.authHolder().user!!.isVerified)
        assertTrue(commands.isEmpty())
    }
}
