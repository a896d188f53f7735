/*
 * Signs a visitor in through the auth interactor, waits for the home screen and for inmate 103's
 * stored payment provider, then routes to the choose-funds screen and submits its form. The check
 * then searches every fragment, child fragments included, for the order fragment, and reads the
 * HTML that its web view was last given with a base URL: a script calling the provider's order
 * function that ends with the amount 20.00.
 */
package app.di

import android.view.View
import android.webkit.WebView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.funds.ChooseFundsFragment
import app.funds.PayNearMeOrderFragment
import app.navigation.screens.ChooseFundsScreen
import app.ui.binding.FragmentChooseFundsBinding
import com.tallafen.visitor.R
import com.tallafen.visitor.ui.activity.MainActivity
import home.HomeScreenFragment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import run.StartedActivities
import run.idleUntil

/** A visitor whose inmate's facility takes PayNearMe pays through the backend's PayNearMe page. */
@RunWith(RobolectricTestRunner::class)
class PayNearMeTest {

    @get:Rule
    val activities = StartedActivities()

    @get:Rule
    val backend = BackendStandIn()

    /**
     * Flattens the fragment tree depth first, each fragment followed by everything in its child
     * fragment manager, so a fragment nested at any depth is found.
     */
    private fun all(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }

    @Test
    fun payingAnInmateOfAPayNearMeFacilityOpensTheOrdersPage() {
        val component = backend.component
        val login = component.authInteractor().logIn("cash@example.com", "cash-pass").test()
        // The login is only awaited, not asserted: a value or an error ends the wait, and the
        // waits below show whether it took.
        idleUntil { login.valueCount() + login.errorCount() > 0 }
        val activity = activities.start(MainActivity::class.java).get()
        val shown = { activity.supportFragmentManager.findFragmentById(R.id.frameContainer) }
        idleUntil { shown() is HomeScreenFragment }
        // The inmate list loads after the home screen shows; until the stored inmate has a payment
        // provider, the assertion below would fail.
        idleUntil { runBlocking { component.inmateStore().getInmateById("103") }?.paymentProvider != null }
        assertEquals("paynearme", runBlocking { component.inmateStore().getInmateById("103") }!!.paymentProvider)

        component.router().navigateTo(ChooseFundsScreen("103"))
        val form = { (shown() as? ChooseFundsFragment)?.view?.let { DataBindingUtil.getBinding<FragmentChooseFundsBinding>(it) } }
        idleUntil { form()?.titleText?.text?.toString() == "Lena Lopez" }
        form()!!.submitButton.findViewById<View>(R.id.button).performClick()

        // Null until the order fragment exists, its view holds the web view and that web view has
        // received loadDataWithBaseURL; the shadow keeps only the last such call.
        val page = { all(activity.supportFragmentManager).filterIsInstance<PayNearMeOrderFragment>().firstOrNull()?.view?.findViewById<WebView>(R.id.web_view)?.let { shadowOf(it).lastLoadDataWithBaseURL } }
        idleUntil { page() != null }
        assertTrue(all(activity.supportFragmentManager).toString(), page() != null)
        assertEquals(backend.url + "paynearme/html-response", page()!!.baseUrl)
        assertTrue(page()!!.data, page()!!.data.startsWith("<script>PayNearMe.order("))
        assertTrue(page()!!.data, page()!!.data.endsWith(", '20.00');</script>"))
    }
}
