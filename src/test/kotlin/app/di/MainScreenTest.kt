package app.di

import org.junit.Assert.assertEquals
import com.tallafen.visitor.ui.fragment.account.HelpFragment
import com.tallafen.visitor.ui.fragment.account.AccountFragment
import app.base.ViewIds
import android.widget.TextView
import org.junit.Rule
import run.StartedActivities
import androidx.fragment.app.Fragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.tallafen.visitor.R
import com.tallafen.visitor.presentation.presenter.auth.SignInPresenter
import com.tallafen.visitor.ui.activity.MainActivity
import authview.SignInView
import home.HomeScreenFragment
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import run.idleUntil

/**
 * J5: a signed-in visitor's main screen opens on the home tab, and the tab bar switches tabs.
 */
@RunWith(RobolectricTestRunner::class)
class MainScreenTest {

    @get:Rule
    val activities = StartedActivities()

    @get:Rule
    val backend = BackendStandIn()
    private lateinit var component: AppComponent

    @Before
    fun setUp() {
        component = backend.component
    }

    private fun signIn() {
        var loading: Boolean? = null
        val presenter = SignInPresenter(component.router(), component.authInteractor())
        presenter.attachView(object : SignInView {
            override fun updateStatus() {}
            override fun resetStatus() {}
            override fun showLoading(isLoading: Boolean) { loading = isLoading }
            override fun onSubmitRequested() {}
            override fun showError(message: String?) {}
        })
        presenter.signIn("visitor@example.com", "visitor-pass")
        idleUntil { loading == false }
    }

    @Test
    fun mainScreenOpensTheHomeTabAndSwitchesTabs() {
        signIn()
        val activity = activities.start(MainActivity::class.java).get()
        val shown: () -> Fragment? = { activity.supportFragmentManager.findFragmentById(R.id.frameContainer) }
        idleUntil { shown() is HomeScreenFragment }
        assertTrue(shown().toString(), shown() is HomeScreenFragment)

        activity.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.itemVisits
        idleUntil { shown() !is HomeScreenFragment }
        assertTrue(shown().toString(), shown() is com.tallafen.visitor.ui.fragment.visits.VisitsFragment)
    }

    /** J11: the account tab shows the visitor, and its entries open their screens. */
    @Test
    fun accountTabShowsTheVisitorAndOpensHelp() {
        signIn()
        val activity = activities.start(MainActivity::class.java).get()
        val shown: () -> Fragment? = { activity.supportFragmentManager.findFragmentById(R.id.frameContainer) }
        idleUntil { shown() is HomeScreenFragment }
        activity.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.itemAccount
        idleUntil { shown() is AccountFragment }
        assertTrue(shown().toString(), shown() is AccountFragment)
        val name = { shown()!!.requireView().findViewById<TextView>(ViewIds.fullNameText).text.toString() }
        idleUntil { name().isNotEmpty() }
        assertEquals("Vera Visitor", name())

        shown()!!.requireView().findViewById<android.view.View>(ViewIds.help_message).performClick()
        idleUntil { shown() is HelpFragment }
        assertTrue(shown().toString(), shown() is HelpFragment)
    }
}
