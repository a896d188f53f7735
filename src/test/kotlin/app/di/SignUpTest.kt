package app.di

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.image.ImageOptimizer
import app.navigation.screens.VerifyMethodScreen
import app.navigation3.ReplaceCommand
import app.navigation3.RouterCommand
import app.push.bridge.TokenFetcher
import org.junit.Rule
import com.tallafen.visitor.App
import com.tallafen.visitor.presentation.presenter.register.SignUp2Presenter
import coroutines.dispatchers.DispatchersProvider
import feature.registration.RegistrationInteractor
import feature.registration.RegistrationRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import viewstate.CreateAccountView

/**
 * J2: a new visitor's sign-up form, sent through the app's sign-up classes, creates the account at
 * the backend stand-in; an e-mail that has an account already is refused.
 */
@RunWith(RobolectricTestRunner::class)
class SignUpTest {

    @get:Rule
    val backend = BackendStandIn()
    private val commands = mutableListOf<RouterCommand>()
    private lateinit var component: AppComponent
    private val screen = object : CreateAccountView {
        var loading: Boolean? = null
        var error: String? = null
        override fun setLoading(show: Boolean) { loading = show }
        override fun showErrorMessage(message: String?) { error = message }
        override fun showErrorCode(code: Int) { error = "code $code" }
        override fun showWarning(message: String) { error = message }
        override fun showMain() {}
    }

    @Before
    fun setUp() {
        component = backend.component
        component.navigatorHolder().setNavigator { commands += it }
    }

    /** Sends the form as the sign-up screen does; the device's push token is given here. */
    private fun signUp(email: String) {
        val context = ApplicationProvider.getApplicationContext<App>()
        val pushToken = object : TokenFetcher {
            override suspend fun fetchToken() = "push-token-of-the-device"
        }
        val interactor = RegistrationInteractor(RegistrationRepository(component.signUpApi()),
            ImageOptimizer(context, DispatchersProvider().createDispatchers(), context.contentResolver), pushToken)
        val presenter = SignUp2Presenter(component.router(), interactor, component.authHolder())
        presenter.attachView(screen)
        screen.loading = null
        presenter.onSubmitClicked("newvisitor", email, "new-pass", "new-pass", "Nina", "New", "1990-04-02",
            "555-0199", "1 Main St", "Salem", "Oregon", "97301", true)
        val end = System.currentTimeMillis() + 10_000
        while (screen.loading != false && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun newVisitorGetsAnAccountAndAUsedEmailIsRefused() {
        signUp("nina@example.com")

        assertNull(screen.error)
        assertEquals("nina@example.com", component.authHolder().user?.email)
        assertEquals(ReplaceCommand(VerifyMethodScreen), commands.single())

        // The stand-in now holds the account, so its e-mail can't sign up again.
        commands.clear()
        signUp("nina@example.com")

        assertEquals("This email is already registered", screen.error)
        assertTrue(commands.isEmpty())
    }
}
