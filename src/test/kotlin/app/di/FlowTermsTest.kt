package app.di

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.navigation.screens.AppNavigator
import backend.Backend
import com.tallafen.visitor.App
import com.tallafen.visitor.presentation.presenter.terms.FlowTermsPresenter
import config.NetworkConfiguration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import terms.TermsRepository
import termsview.TermConditionsView

/**
 * The sign-up flow's terms step loads the terms text from the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class FlowTermsTest {

    private val backend = Backend()
    private lateinit var component: AppComponent
    private val screen = object : TermConditionsView {
        var terms: String? = null
        var errorCode: Int? = null
        override fun showTerms(terms: String) { this.terms = terms }
        override fun showErrorCode(resId: Int) { errorCode = resId }
    }

    @Before
    fun setUp() {
        backend.start(0)
        System.setProperty(NetworkConfiguration.API_URL_PROPERTY, "http://localhost:${backend.port()}/")
        component = ApplicationProvider.getApplicationContext<App>().generatedComponent() as AppComponent
    }

    @After
    fun tearDown() {
        backend.stop()
        System.clearProperty(NetworkConfiguration.API_URL_PROPERTY)
    }

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    private fun openTerms() {
        FlowTermsPresenter(AppNavigator(component.router()), TermsRepository(component.api())).attachView(screen)
        waitFor { screen.terms != null || screen.errorCode != null }
    }

    @Test
    fun signedInVisitorReadsTheTerms() {
        component.authInteractor().logIn("visitor@example.com", "visitor-pass").subscribe()
        waitFor { component.authHolder().user != null }

        openTerms()

        assertNull(screen.errorCode)
        assertEquals("By using this app you agree to follow the rules of the facilities you contact.", screen.terms)
    }

    @Test
    fun withoutASessionTheTermsErrorIsShown() {
        openTerms()

        assertNull(screen.terms)
        assertEquals(air.HomeWAV.R.string.terms_and_conditions_error, screen.errorCode)
    }
}
