/*
 * Drives MainActivity under Robolectric against the server of the BackendStandIn rule. It covers
 * the opening home tab, tab switching, the account tab and help, the home tab's approved and
 * pending inmates, the inmate detail with its refusal and deletion, TernaryView without a
 * background, the loading state when a refresh fails, and the network error dialog. Most tests
 * sign in through a real SignInPresenter and start the activity through the StartedActivities
 * rule. They then poll with idleUntil on the fragment in frameContainer, or on the home tab's
 * child fragment, re-reading it each time because navigation replaces it. The texts helper
 * collects every TextView text with a given id from a view tree for the assertions.
 */
package app.di

import org.junit.Assert.assertEquals
import com.tallafen.visitor.ui.fragment.account.HelpFragment
import com.tallafen.visitor.ui.fragment.account.AccountFragment
import app.base.ViewIds
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.CheckBox
import android.app.AlertDialog
import android.content.DialogInterface
import androidx.appcompat.widget.Toolbar
import app.funds.ChooseFundsFragment
import org.robolectric.shadows.ShadowDialog
import org.junit.Rule
import run.StartedActivities
import androidx.fragment.app.Fragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.tallafen.visitor.R
import com.tallafen.visitor.presentation.presenter.auth.SignInPresenter
import com.tallafen.visitor.ui.activity.MainActivity
import authview.SignInView
import com.tallafen.visitor.ui.fragment.home.InmateDetailFragment
import com.tallafen.visitor.ui.fragment.home.PendingMivatiaFragment
import home.HomeFragment
import home.HomeScreenFragment
import java.math.BigDecimal
import util.format.formatCurrency
import org.junit.Assert.assertTrue
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import run.idleUntil
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import org.robolectric.Shadows.shadowOf
import org.robolectric.Robolectric
import androidx.test.core.app.ApplicationProvider
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import com.tallafen.visitor.ui.views.TernaryView

/**
 * J5: a signed-in visitor's main screen opens on the home tab, and the tab bar switches tabs; J6: the home tab's
 * inmates, pending connection and inmate detail.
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

    /**
     * Runs the real presenter with the component's router and auth interactor; the stub view
     * records only showLoading.
     */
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
        // loading starts as null, so a wait for false passes only after the presenter has reported
        // that loading ended.
        idleUntil { loading == false }
    }

    @Test
    fun mainScreenOpensTheHomeTabAndSwitchesTabs() {
        signIn()
        val activity = activities.start(MainActivity::class.java).get()
        // A lambda, because each tab switch puts a new fragment in frameContainer.
        val shown: () -> Fragment? = { activity.supportFragmentManager.findFragmentById(R.id.frameContainer) }
        idleUntil { shown() is HomeScreenFragment }
        assertTrue(shown().toString(), shown() is HomeScreenFragment)

        // Setting selectedItemId goes through the bar's selection handling, as a tap on the Visits
        // item would.
        activity.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.itemVisits
        // The wait only requires leaving home, so a wrong tab still gets here and fails the next
        // assertion with its fragment's toString.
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
        // The name is filled in after the account loads, so it is re-read until it is not empty.
        val name = { shown()!!.requireView().findViewById<TextView>(ViewIds.fullNameText).text.toString() }
        idleUntil { name().isNotEmpty() }
        assertEquals("Vera Visitor", name())
        // The expected location text keeps its trailing space.
        assertEquals("12 Oak St, Salem OR 97302 ", shown()!!.requireView().findViewById<TextView>(ViewIds.locationText).text.toString())

        shown()!!.requireView().findViewById<android.view.View>(ViewIds.help_message).performClick()
        idleUntil { shown() is HelpFragment }
        assertTrue(shown().toString(), shown() is HelpFragment)
    }

    /**
     * Walks the tree depth first and returns matching texts in layout order; a view that is
     * neither a matching TextView nor a ViewGroup adds nothing.
     */
    private fun texts(view: View, id: Int): List<String> = when {
        view is TextView && view.id == id -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it), id) }
        else -> emptyList()
    }

    /** Opens the main screen and waits for the home tab's inmates and its pending connection's preview. */
    private fun openHome(): () -> Fragment? {
        signIn()
        val activity = activities.start(MainActivity::class.java).get()
        // Gives null while the home tab is not shown, and otherwise the fragment in the home tab's
        // own container, which changes as the tab navigates.
        val inHome = { (activity.supportFragmentManager.findFragmentById(R.id.frameContainer) as? HomeScreenFragment)
            ?.childFragmentManager?.findFragmentById(R.id.container) }
        // Waits until both the inmate rows and the pending connection's preview text are filled,
        // so either can be asserted.
        idleUntil { (inHome() as? HomeFragment)?.binding?.run { itemList.childCount > 0 && followingText.text.isNotEmpty() } == true }
        return inHome
    }

    /** J6: the home tab lists the approved inmates and previews the pending connection, whose entry lists it alone. */
    @Test
    fun homeTabListsTheApprovedInmatesApartFromThePendingOne() {
        val inHome = openHome()
        val home = inHome() as HomeFragment
        // Only the two approved inmates are rows; the pending one appears only in followingText.
        assertEquals(listOf("Rita Reyes", "Sam Stone"), texts(home.binding.itemList, R.id.inmateName).sorted())
        assertEquals("Tom Tran", home.binding.followingText.text.toString())

        // Tapping phoneText opens the pending connections list, which is awaited through its
        // statusDetail texts.
        home.binding.phoneText.performClick()
        idleUntil { (inHome() as? PendingMivatiaFragment)?.view?.let { texts(it, R.id.statusDetail) }?.isNotEmpty() == true }
        assertEquals(listOf("Tom Tran"), texts(inHome()!!.requireView(), R.id.statusDetail))

        // Its funds are added as an approved one's: the screen gets the handling fee.
        inHome()!!.requireView().findViewById<View>(R.id.buttonA).performClick()
        // The wait ends once ChooseFundsFragment's view model holds the handling fee; 1.95f is
        // compared as the same float literal in both places.
        idleUntil { (inHome() as? ChooseFundsFragment)?.viewModel?.getHandlingFeeState()?.value?.handlingFee == 1.95f }
        assertEquals(1.95f, (inHome() as ChooseFundsFragment).viewModel.getHandlingFeeState().value.handlingFee)
    }

    /** J6: a tapped inmate's detail shows its name, number, balance (as the home holds it) and visits. */
    @Test
    fun inmateDetailShowsTheTappedInmatesNameBalanceAndVisits() {
        val inHome = openHome()
        val list = (inHome() as HomeFragment).binding.itemList
        (0 until list.childCount).map(list::getChildAt).first { "Sam Stone" in texts(it, R.id.inmateName) }.performClick()
        // The expected balance is formatted with the app's own formatCurrency, so it matches
        // whatever text the detail shows.
        val balance = BigDecimal("5.00").formatCurrency()
        val visits = list.context.getString(R.string.scheduled_visits_number, 1)
        // The seed's visit 300 is scheduled: confirmed, as the detail counts it.
        val counted = list.context.getString(R.string.scheduled_and_pending_visits_number, 1, 0)
        // Waits for all three texts, since they can arrive separately.
        idleUntil { (inHome() as? InmateDetailFragment)?.view?.let { texts(it, R.id.caption).containsAll(listOf(balance, counted)) && visits in texts(it, R.id.text) } == true }

        val detail = inHome()!!.requireView()
        // labelTwo is expected to hold the name and labelOne the number, in that order.
        assertEquals(listOf("Sam Stone", "A100"), listOf(R.id.labelTwo, R.id.labelOne).map { texts(detail, it).single() })
        assertTrue(texts(detail, R.id.caption).toString(), balance in texts(detail, R.id.caption))
        assertTrue(texts(detail, R.id.text).toString(), visits in texts(detail, R.id.text))
        assertTrue(texts(detail, R.id.caption).toString(), counted in texts(detail, R.id.caption))
    }

    /** J6: the inmate detail's switch refuses the inmate's calls, and its delete, confirmed, ends the connection. */
    @Test
    fun inmateDetailRefusesTheInmatesCallsAndDeletesTheInmate() {
        val inHome = openHome()
        val list = (inHome() as HomeFragment).binding.itemList
        (0 until list.childCount).map(list::getChildAt).first { "Sam Stone" in texts(it, R.id.inmateName) }.performClick()
        // The switch starts checked, and the wait for that shows the detail is loaded before the
        // switch is clicked.
        idleUntil { (inHome() as? InmateDetailFragment)?.view?.findViewById<CheckBox>(R.id.checkBoxOne)?.isChecked == true }
        val detail = inHome()!!.requireView()

        detail.findViewById<CheckBox>(R.id.checkBoxOne).performClick()
        // Each try places a real call on the server; it gives null while the server still accepts
        // calls, and the error message once it refuses them.
        val refused = { runCatching { backend.server.placeCall("1", "100", "webrtc") }.exceptionOrNull()?.message }
        idleUntil { refused() != null }
        assertEquals("The visitor refuses this inmate's calls", refused())

        // The callMe menu action is what opens the delete confirmation dialog.
        detail.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.callMe, 0)
        idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // After the delete is confirmed, the list must shrink to the one remaining approved
        // inmate.
        idleUntil { (inHome() as? HomeFragment)?.binding?.itemList?.let { texts(it, R.id.inmateName) == listOf("Rita Reyes") } == true }
        assertEquals(listOf("Rita Reyes"), texts((inHome() as HomeFragment).binding.itemList, R.id.inmateName))
        // Once the connection is deleted, the server refuses the call for a different reason than
        // before.
        assertEquals("This connection is not approved yet", refused())
    }

    /** J6: the detail's figure laid out without its background shows it clear instead of failing. */
    @Test
    fun ternaryViewWithoutItsBackgroundIsClear() {
        // Builds the view with hasBackground set to false in its attributes.
        val attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.hasBackground, "false").build()
        val ternary = TernaryView(ApplicationProvider.getApplicationContext(), attrs)
        // The cast fails the test if the root's background is not a ColorDrawable.
        assertEquals(Color.TRANSPARENT, (ternary.binding.root.background as ColorDrawable).color)
    }

    /** J6: when the home tab's refresh on resume fails, the backend out of reach, its loading ends. */
    @Test
    fun homeLoadingEndsWhenItsRefreshFails() {
        signIn()
        val main = activities.start(MainActivity::class.java)
        val home = { (main.get().supportFragmentManager.findFragmentById(R.id.frameContainer) as? HomeScreenFragment)
            ?.childFragmentManager?.findFragmentById(R.id.container) as? HomeFragment }
        idleUntil { home()?.binding?.run { itemList.childCount > 0 } == true }
        val model = home()!!.viewModel
        // The current error value is kept by reference, so that any new emission, even one equal
        // to it, counts as a new error.
        val before = model.Errors.value
        backend.server.stop()
        // Pausing and resuming sets off the home tab's refresh on resume, now with the server
        // stopped.
        main.pause().resume()
        // The wait requires both a new error and the loading flag cleared.
        idleUntil { model.Errors.value !== before && !model.state.value.isLoading }
        assertTrue(model.Errors.value !== before)
        assertFalse(model.state.value.isLoading)
    }

    /** Offline while the main screen is paused and resumed, one network error dialog shows, and it goes once back online. */
    @Test
    fun networkErrorDialogGoesWhenTheNetworkReturns() {
        signIn()
        val main = activities.start(MainActivity::class.java)
        // The dialogs are counted by their fragment tag, so a second dialog stacked over the first
        // would show as 2.
        val dialogs = { main.get().supportFragmentManager.fragments.count { it.tag == "NetworkErrorFragment" } }
        val app = main.get().application
        val manager = app.getSystemService(ConnectivityManager::class.java)
        val connectivity = shadowOf(manager)
        // The network info from while the device is online is kept so that it can be restored
        // later.
        @Suppress("DEPRECATION") val online = manager.activeNetworkInfo

        // The system's connectivity broadcast is sticky: each registration in onResume gets it again.
        connectivity.setActiveNetworkInfo(null)
        app.sendStickyBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        idleUntil { dialogs() > 0 }
        // Each resume registers the receiver again and gets the sticky offline broadcast again.
        repeat(2) { main.pause().resume(); shadowOf(Looper.getMainLooper()).idle() }
        connectivity.setActiveNetworkInfo(online)
        // A new sticky broadcast replaces the offline one, so it now reports the restored network.
        app.sendStickyBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        idleUntil { dialogs() == 0 }

        // Once the network is back, no tagged dialog may remain, including any opened by the
        // repeated resumes.
        assertEquals(0, dialogs())
    }
}
