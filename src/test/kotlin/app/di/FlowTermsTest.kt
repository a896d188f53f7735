package app.di

import app.navigation.screens.AppNavigator
import run.idleUntil
import org.junit.Rule
import com.tallafen.visitor.presentation.presenter.terms.FlowTermsPresenter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import terms.TermsRepository
import termsview.TermConditionsView

/**
 * The sign-up flow's terms step loads the terms text from the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class FlowTermsTest {

    @get:Rule
    val backend = BackendStandIn()
    private lateinit var component: AppComponent
    private val screen = object : TermConditionsView {
        var terms: String? = null
        var errorCode: Int? = null
        override fun showTerms(terms: String) { this.terms = terms }
        override fun showErrorCode(resId: Int) { errorCode = resId }
    }

    @Before
    fun setUp() {
        component = backend.component
    }

    private fun openTerms() {
        FlowTermsPresenter(AppNavigator(component.router()), TermsRepository(component.api())).attachView(screen)
        idleUntil { screen.terms != null || screen.errorCode != null }
    }

    @Test
    fun signedInVisitorReadsTheTerms() {
        backend.signIn()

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
