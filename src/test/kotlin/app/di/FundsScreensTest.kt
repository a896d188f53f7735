package app.di

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.navigation.screens.ManualRechargeScreen
import app.recharge.ManualRechargePayload
import com.tallafen.visitor.R
import com.tallafen.visitor.ui.activity.MainActivity
import com.tallafen.visitor.ui.fragment.payment.ManualRechargeFragment
import home.HomeScreenFragment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import run.StartedActivities
import run.idleUntil

/** J12: the funds screens that the program opens on its routers, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class FundsScreensTest {

    @get:Rule
    val activities = StartedActivities()

    @get:Rule
    val backend = BackendStandIn()
    private lateinit var component: AppComponent
    private lateinit var activity: MainActivity

    private fun shown(): Fragment? = activity.supportFragmentManager.findFragmentById(R.id.frameContainer)

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Before
    fun setUp() {
        component = backend.component
        backend.signIn()
        activity = activities.start(MainActivity::class.java).get()
        idleUntil { shown() is HomeScreenFragment }
        // The main screen downloads the visitor's inmates with their gateway and balances; the tests read those rows.
        idleUntil { runBlocking { component.inmateStore().getInmateById("101") }?.paymentProvider != null }
    }

    /** The in-call recharge of call 600 pays by the visitor's default card; the stand-in answers it unpaid. */
    @Test
    fun manualRechargeByTheDefaultCardIsAnsweredUnpaid() {
        component.router().navigateTo(ManualRechargeScreen(ManualRechargePayload("600", "100", "5.00", "occupant")))
        idleUntil { shown() is ManualRechargeFragment }
        val view = shown()!!.requireView()
        val method = view.findViewById<TextView>(R.id.textPaymentMethod)
        idleUntil { method.text.isNotEmpty() }
        assertEquals("Visa ending in 42", method.text.toString())
        assertEquals("Sam Stone", view.findViewById<TextView>(R.id.textName).text.toString())

        view.findViewById<View>(R.id.buttonAddFunds).findViewById<View>(R.id.button).performClick()
        val decor = activity.window.decorView
        idleUntil { "Funds not added" in texts(decor) }
        assertTrue(texts(decor).toString(), "Funds not added" in texts(decor))
        assertTrue(shown() is ManualRechargeFragment)
    }
}
