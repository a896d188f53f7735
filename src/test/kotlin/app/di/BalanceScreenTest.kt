/*
 * Walks from sign-in to the balance screen and on to the fund transfer inside MainActivity. It
 * waits on the fragment in the frame container at each step. The balance screen is read through
 * its FragmentSignUp4Binding, checked for the inmates' names and their total, and then left
 * through the single entry of the popup menu that its nextImage opens.
 */
package app.di

import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import app.base.ViewIds
import app.ui.binding.FragmentSignUp4Binding
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.tallafen.visitor.R
import com.tallafen.visitor.ui.activity.MainActivity
import com.tallafen.visitor.ui.fragment.account.AccountFragment
import com.tallafen.visitor.ui.fragment.account.TransferFundsFragment
import com.tallafen.visitor.ui.fragment.register.SignUp4Fragment
import home.HomeScreenFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import kotlinx.coroutines.runBlocking
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import run.StartedActivities
import run.idleUntil
import run.textViews
import run.texts

/** The account tab's balance entry: the connected inmates with their balances, and its menu's way to the transfer. */
@RunWith(RobolectricTestRunner::class)
class BalanceScreenTest {

    @get:Rule
    val activities = StartedActivities()

    @get:Rule
    val backend = BackendStandIn()

    @Test
    fun balanceScreenListsTheInmatesWithTheirBalanceAndOpensTheTransfer() {
        backend.signIn()
        val activity = activities.start(MainActivity::class.java).get()
        // The frame container holds the current top-level screen, so this lambda tracks each
        // navigation step.
        val shown = { activity.supportFragmentManager.findFragmentById(R.id.frameContainer) as Fragment? }
        idleUntil { shown() is HomeScreenFragment }
        // The balance screen reads the inmates that the home tab downloads.
        idleUntil { runBlocking { backend.component.inmateStore().getInmateById("101") } != null }
        // Setting the selected item id switches tabs the same way a tap on the account item does.
        activity.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.itemAccount
        idleUntil { shown() is AccountFragment }
        shown()!!.requireView().findViewById<View>(ViewIds.flags_message).performClick()
        idleUntil { shown() is SignUp4Fragment }

        // getBinding returns null for a view that was not inflated through data binding; the !!
        // then fails the test at this line.
        val screen = DataBindingUtil.getBinding<FragmentSignUp4Binding>(shown()!!.requireView())!!
        // The list and the total fill in separately, so the test waits for a late row and a
        // non-empty total before it reads either.
        idleUntil { "Rita Reyes" in texts(screen.recyclerView) && screen.hintText.text.isNotEmpty() }
        assertTrue(texts(screen.recyclerView).toString(), "Sam Stone" in texts(screen.recyclerView))
        // The total of the inmates' talk-to-me funds: Sam Stone's 5.00 and Rita Reyes' 60.00.
        assertEquals("65.00", screen.hintText.text.toString())

        screen.nextImage.performClick()
        // The menu is the last popup window the application showed, which is the one the nextImage
        // click opened.
        val menu = shadowOf(activity.application).latestPopupWindow.contentView
        // single() also checks that the menu holds exactly one text entry.
        textViews(menu).single().performClick()
        idleUntil { shown() is TransferFundsFragment }
    }
}
