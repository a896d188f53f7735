/*
 * Drives MainActivity through its account tab under Robolectric, with a signed-in visitor and the
 * component supplied by the backend rule. The current screen is the fragment in frameContainer,
 * and idleUntil waits for it and other work to settle before each assertion. Screens are reached
 * by clicking views of the shown fragment, by pushes delivered to the push service, or through the
 * flow router.
 */
package app.di

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.base.ViewIds
import app.di5.RepositoryRegistry
import app.nav.screen.InmateChooseAccountScreen
import app.ui.NotificationSettingsFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.messaging.RemoteMessage
import com.tallafen.visitor.R
import com.tallafen.visitor.ui.activity.MainActivity
import com.tallafen.visitor.ui.activity.auth.LoginActivity
import com.tallafen.visitor.ui.fragment.account.AccountFragment
import com.tallafen.visitor.ui.fragment.account.EditAccountFragment
import com.tallafen.visitor.ui.fragment.account.EditPhotosFragment
import com.tallafen.visitor.ui.fragment.account.HelpFragment
import com.tallafen.visitor.ui.fragment.account.HistoryFragment
import com.tallafen.visitor.ui.fragment.account.InmateChooserAccountFragment
import com.tallafen.visitor.ui.fragment.account.NotificationListFragment
import com.tallafen.visitor.ui.fragment.account.PaymentMethodsFragment
import com.tallafen.visitor.ui.fragment.account.ReportBugFragment
import com.tallafen.visitor.push.service.firebase.PushNotificationsService
import com.tallafen.visitor.ui.fragment.terms.FlowTermsFragment
import home.HomeScreenFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import refund.ui.RefundsFragment
import run.StartedActivities
import run.idleUntil

/**
 * J11 from the main screen: the account tab's entries open their screens, back returns to the tab,
 * the toolbar's bell shows the notifications' count and opens their list, the inmate chooser opens,
 * and logout leaves for the login screen.
 */
@RunWith(RobolectricTestRunner::class)
class AccountScreensTest {

    @get:Rule
    val activities = StartedActivities()

    @get:Rule
    val backend = BackendStandIn()
    private lateinit var component: AppComponent
    private lateinit var activity: MainActivity

    /**
     * The visitor is signed in before the activity starts, and home must be shown before the
     * account tab is selected, so every test begins on the account fragment.
     */
    @Before
    fun setUp() {
        component = backend.component
        backend.signIn()
        activity = activities.start(MainActivity::class.java).get()
        idleUntil { shown() is HomeScreenFragment }
        activity.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.itemAccount
        idleUntil { shown() is AccountFragment }
    }

    private fun shown(): Fragment? = activity.supportFragmentManager.findFragmentById(R.id.frameContainer)

    /**
     * Returns the click as a function, so each entry acts on whichever account fragment is shown
     * when it runs.
     */
    private fun click(id: Int): (AccountFragment) -> Unit = { it.requireView().findViewById<View>(id).performClick() }

    @Test
    fun eachEntryOpensItsScreenAndBackReturnsToTheAccountTab() {
        val entries = listOf<Pair<(AccountFragment) -> Unit, Class<*>>>(
            click(ViewIds.private_message) to EditAccountFragment::class.java,
            click(ViewIds.avatarGuest) to EditPhotosFragment::class.java,
            click(ViewIds.settings_message) to NotificationSettingsFragment::class.java,
            click(ViewIds.cr_message) to ReportBugFragment::class.java,
            click(ViewIds.processing_message) to HistoryFragment::class.java,
            click(ViewIds.connections_message) to RefundsFragment::class.java,
            click(ViewIds.money_message) to PaymentMethodsFragment::class.java,
            click(ViewIds.policy_message) to FlowTermsFragment::class.java,
        )
        for ((open, screen) in entries) {
            // The account fragment is looked up again on every pass, because the one shown after
            // back need not be the instance clicked before.
            open(shown() as AccountFragment)
            idleUntil { screen.isInstance(shown()) }
            assertTrue("$screen: ${shown()}", screen.isInstance(shown()))

            activity.onBackPressed()
            idleUntil { shown() is AccountFragment }
            assertTrue("back from $screen: ${shown()}", shown() is AccountFragment)
            // A dialog of the screen (edit photos' approval notice) goes with it.
            assertFalse("dialog after $screen", ShadowDialog.getLatestDialog()?.isShowing == true)
        }
    }

    /** J13: with new-message pushes of two inmates kept, the bell of the account tab and of the help screen shows 2 and opens the list. */
    @Test
    fun bellShowsTheCountAndOpensTheNotificationList() {
        val pushes = Robolectric.buildService(PushNotificationsService::class.java).create().get()
        // Two pushes for different inmate ids, 7 and 8, which the bell is expected to count as 2.
        for (id in listOf("7", "8")) pushes.onMessageReceived(RemoteMessage(Bundle().apply {
            putString("messageType", "new_message")
            putString("message", "You have a new message")
            // itemName carries the message as JSON text with its inmate id and message id.
            putString("itemName", """{"type":"text","inmateId":"$id","inmateName":"Joe","body":"hi","messageId":"4$id"}""")
        }))
        val badge = { shown()?.view?.findViewById<TextView>(ViewIds.badgeView) }
        fun bellOpensTheList(screen: Class<*>) {
            // Waits for all three: the expected screen, a visible badge, and the text 2.
            idleUntil { screen.isInstance(shown()) && badge()?.isShown == true && badge()!!.text.toString() == "2" }
            assertEquals("2", badge()!!.text.toString())
            (badge()!!.parent as View).performClick()
            // The click went to the badge's parent, the bell that holds it.
            idleUntil { shown() is NotificationListFragment }
            assertTrue(shown().toString(), shown() is NotificationListFragment)
            activity.onBackPressed()
        }

        bellOpensTheList(AccountFragment::class.java)
        idleUntil { shown() is AccountFragment }
        // The help screen is reached from the account tab, and its own bell must show the same
        // count.
        click(ViewIds.help_message)(shown() as AccountFragment)
        bellOpensTheList(HelpFragment::class.java)
    }

    /** The chooser opens on the flow router with its presenter injected (it would fail at its creation without). */
    @Test
    fun inmateChooserOpensInjected() {
        // Navigates on the flow router directly, without a click, with the title Transfer From and
        // a null second argument.
        RepositoryRegistry.resultRouter.navigateTo(InmateChooseAccountScreen("Transfer From", null))
        idleUntil { shown() is InmateChooserAccountFragment }

        assertTrue(shown().toString(), shown() is InmateChooserAccountFragment)
    }

    @Test
    fun logoutForgetsTheVisitorAndOpensTheLoginScreen() {
        // The sign-out view is found on the shown fragment, which setUp left as the account tab.
        shown()!!.requireView().findViewById<View>(ViewIds.sign_out).performClick()
        // Reads and removes started activities until none is left, and is true once one names
        // LoginActivity; any stops at the first match.
        val startsLogin = {
            generateSequence { shadowOf(activity).nextStartedActivity }
                .any { it.component?.className == LoginActivity::class.java.name }
        }
        var opened = false
        // Each check consumes queued activity starts, so a match is latched in opened rather than
        // looked for again.
        idleUntil { opened = opened || startsLogin(); opened }

        assertTrue(opened)
        // Logout also clears the signed-in user held by the component's auth holder.
        assertNull(component.authHolder().user)
    }
}
