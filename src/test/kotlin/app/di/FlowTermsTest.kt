package app.di

import android.view.View
import android.webkit.WebView
import app.navigation.screens.AppNavigator
import run.StartedActivities
import run.idleUntil
import org.junit.Rule
import com.tallafen.visitor.R
import com.tallafen.visitor.presentation.presenter.terms.FlowTermsPresenter
import com.tallafen.visitor.ui.activity.auth.LoginActivity
import com.tallafen.visitor.ui.fragment.auth.SignInFragment
import com.tallafen.visitor.ui.fragment.terms.FlowTermsFragment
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
 * The flow's terms page (the sign-in screen's terms link) loads the terms text from the backend stand-in,
 * signed in or not.
 */
@RunWith(RobolectricTestRunner::class)
class FlowTermsTest {

    @get:Rule
    val activities = StartedActivities()
    @get:Rule
    val backend = BackendStandIn()
    private lateinit var component: AppComponent
    /**
     * Records the terms or error resource id the presenter reports; openTerms waits until either
     * is set, and the signed-in test asserts that no error arrived.
     */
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
        // Attaching the view is what sets the presenter going; the wait ends on the first terms
        // text or error it reports.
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
    fun signedOutVisitorReadsTheTermsFromTheSignInScreen() {
        val login = activities.start(LoginActivity::class.java).get()
        val shown = { login.supportFragmentManager.findFragmentById(R.id.container) }
        idleUntil { shown() is SignInFragment }

        shown()!!.requireView().findViewById<View>(R.id.termsView).performClick()

        idleUntil { shown() is FlowTermsFragment }
        // The web view's shadow records the last loadDataWithBaseURL call, whose data holds the
        // terms text that is checked.
        val page = shadowOf(shown()!!.requireView().findViewById<WebView>(R.id.webView))
        idleUntil { page.lastLoadDataWithBaseURL != null }
        assertEquals("By using this app you agree to follow the rules of the facilities you contact.",
            page.lastLoadDataWithBaseURL.data)
    }
}
