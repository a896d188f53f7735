/*
 * Starts MainActivity for a signed-in visitor before each test, then reaches each screen through
 * the calls the program uses: view-model and presenter methods, a router, a tab switch or a view
 * click. shown() reads only the fragment directly in frameContainer. find() searches every nested
 * child fragment manager for a resumed instance, since the home tab's screens live below
 * HomeScreenFragment. Each test waits with idleUntil after every step. It ends by leaving the
 * opened screen through the toolbar's back button or the activity's back handling, then checks
 * which screen is in front again.
 */
package app.di

import android.view.View
import android.webkit.WebView
import android.widget.ImageButton
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.base.ViewIds
import app.navigation.screens.AppNavigator
import app.navigation.screens.AppTermsScreen
import chat.item.ConversationFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.tallafen.visitor.R
import com.tallafen.visitor.ui.activity.MainActivity
import com.tallafen.visitor.ui.fragment.account.AccountFragment
import com.tallafen.visitor.ui.fragment.account.NotificationListFragment
import com.tallafen.visitor.ui.fragment.home.InmateDetailFragment
import com.tallafen.visitor.ui.fragment.home.PendingMivatiaFragment
import com.tallafen.visitor.ui.fragment.home.TutorialsFragment
import com.tallafen.visitor.ui.fragment.terms.AppTermsFragment
import com.tallafen.visitor.ui.fragment.terms.FlowTermsFragment
import com.tallafen.visitor.ui.fragment.video.VideoViewFragment
import home.HomeFragment
import home.HomeScreenFragment
import media.capture.ImagePreviewFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import run.StartedActivities
import run.idleUntil

/**
 * The screens the fragment graph fills: the image preview, the video view, the terms pages, an inmate's
 * detail and the pending connections, each opened the way the program opens it.
 */
@RunWith(RobolectricTestRunner::class)
class ViewerScreensTest {

    @get:Rule
    val activities = StartedActivities()

    @get:Rule
    val backend = BackendStandIn()
    private lateinit var component: AppComponent
    private lateinit var activity: MainActivity

    /**
     * Signing in has to come before the activity starts, and the wait for HomeScreenFragment gives
     * every test the same starting screen.
     */
    @Before
    fun setUp() {
        component = backend.component
        backend.signIn()
        activity = activities.start(MainActivity::class.java).get()
        idleUntil { shown() is HomeScreenFragment }
    }

    private fun shown(): Fragment? = activity.supportFragmentManager.findFragmentById(R.id.frameContainer)

    /**
     * Depth-first: each fragment is followed by all fragments of its child manager, recursively,
     * so the list covers the whole fragment tree.
     */
    private fun all(fm: FragmentManager = activity.supportFragmentManager): List<Fragment> =
        fm.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }

    /**
     * Only resumed fragments count, so one still attached but behind another does not satisfy a
     * wait.
     */
    private inline fun <reified T : Fragment> find(): T? = all().filterIsInstance<T>().firstOrNull { it.isResumed }

    /**
     * Treats the first ImageButton among the toolbar's children as its back button; first() throws
     * if the toolbar has none.
     */
    private fun tapBack(toolbar: Toolbar) =
        (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.filterIsInstance<ImageButton>().first().performClick()

    @Test
    fun aConversationLinkOpensTheImagePreviewWhoseBackReturns() {
        val conversation = ConversationFragment.newInstance("100")
        // commitNow puts the conversation in place synchronously, without going through the
        // router.
        activity.supportFragmentManager.beginTransaction().replace(R.id.frameContainer, conversation).commitNow()
        idleUntil { conversation.isResumed }

        // The link points at a file that doesn't exist, and the preview is still expected to open
        // for it.
        conversation.navigation.openLink("file:///no/such/image.png")
        idleUntil { shown() is ImagePreviewFragment }
        tapBack(shown()!!.requireView().findViewById(R.id.toolbar))
        idleUntil { shown() is ConversationFragment }

        assertTrue(shown().toString(), shown() is ConversationFragment)
    }

    /** The tutorials list the backend's tutorials; one opens the video view; the device's back leaves each. */
    @Test
    fun aTutorialOpensTheVideoViewWhoseBackReturns() {
        find<HomeFragment>()!!.viewModel.onMessagesClicked()
        // Null until the tutorials list has bound its first row.
        val row = { find<TutorialsFragment>()?.view?.findViewById<RecyclerView>(R.id.tutorialsList)?.findViewHolderForAdapterPosition(0) }
        idleUntil { row() != null }
        // The backend serves three tutorials, so the adapter holds three items.
        assertEquals(3, row()!!.bindingAdapter!!.itemCount)
        row()!!.itemView.findViewById<View>(R.id.imageView).performClick()
        // opened latches true: once the video view has been seen at any poll, later polls can't
        // turn the wait back to false.
        var opened = false
        idleUntil { opened = opened || find<VideoViewFragment>() != null; opened }
        assertTrue(all().toString(), opened)

        // Back is pressed only if the video view is still resumed at this point.
        if (find<VideoViewFragment>() != null) activity.onBackPressed()
        idleUntil { find<TutorialsFragment>() != null }
        assertTrue(all().toString(), find<VideoViewFragment>() == null && find<TutorialsFragment>() != null)

        activity.onBackPressed()
        idleUntil { find<HomeFragment>() != null }
        // The activity must not be finishing, so this back was taken by the tab's flow rather than
        // closing the screen.
        assertTrue(all().toString(), !activity.isFinishing && find<HomeFragment>() != null)
    }

    /** Notifications and the conversation open from an inmate's detail in the home tab, and back from each returns to it. */
    @Test
    fun anInmatesDetailOpensNotificationsAndTheConversationWhoseBackReturns() {
        // Only id and first name are set on the inmate; the tap alone is expected to open the
        // detail screen.
        find<HomeFragment>()!!.viewModel.onInmateTapped(app.inmate5.Inmate(id = "100", firstName = "Sam Stone"))
        idleUntil { find<InmateDetailFragment>() != null }
        // navigateToDefault is the presenter call that leads to NotificationListFragment here.
        find<InmateDetailFragment>()!!.presenter.navigateToDefault()
        idleUntil { find<NotificationListFragment>() != null }
        activity.onBackPressed()
        idleUntil { find<InmateDetailFragment>() != null }
        assertTrue(all().toString(), find<NotificationListFragment>() == null && find<InmateDetailFragment>() != null)

        // The detail screen's actionButton opens the conversation.
        find<InmateDetailFragment>()!!.requireView().findViewById<View>(R.id.actionButton).performClick()
        idleUntil { find<ConversationFragment>() != null }
        tapBack(find<ConversationFragment>()!!.requireView().findViewById(R.id.toolbar))
        idleUntil { find<InmateDetailFragment>() != null }
        assertTrue(all().toString(), !activity.isFinishing && find<ConversationFragment>() == null && find<InmateDetailFragment>() != null)
    }

    /** Both open in the home tab's flow, and their back, the toolbar's or the device's, returns to home. */
    @Test
    fun homeOpensAnInmatesDetailWhoseBackReturnsHome() {
        find<HomeFragment>()!!.viewModel.onInmateTapped(app.inmate5.Inmate(id = "100", firstName = "Sam Stone"))
        idleUntil { find<InmateDetailFragment>() != null }
        assertTrue(all().toString(), find<InmateDetailFragment>() != null)
        tapBack(find<InmateDetailFragment>()!!.requireView().findViewById(R.id.toolbar))
        idleUntil { find<HomeFragment>() != null }
        assertTrue(all().toString(), find<HomeFragment>() != null && find<InmateDetailFragment>() == null)
    }

    @Test
    fun homeOpensThePendingConnectionsWhoseBackReturnsHome() {
        // onSettingsClicked is the call that opens PendingMivatiaFragment.
        find<HomeFragment>()!!.viewModel.onSettingsClicked()
        idleUntil { find<PendingMivatiaFragment>() != null }
        assertTrue(all().toString(), find<PendingMivatiaFragment>() != null)
        activity.onBackPressed()
        idleUntil { find<HomeFragment>() != null }
        assertTrue(all().toString(), find<HomeFragment>() != null && find<PendingMivatiaFragment>() == null)
    }

    /** A pending connection's add-funds opens the funds chooser in the home tab. */
    @Test
    fun thePendingConnectionsOpenTheFundsChooser() {
        find<HomeFragment>()!!.viewModel.onSettingsClicked()
        idleUntil { find<PendingMivatiaFragment>() != null }
        // Called directly on the presenter with inmate 100 at facility 10, as a row's add-funds
        // would.
        find<PendingMivatiaFragment>()!!.presenter.onAddFundsClicked(app.inmate5.Inmate(id = "100", facilityId = "10"))
        idleUntil { find<app.funds.ChooseFundsFragment>() != null }
        assertTrue(all().toString(), find<app.funds.ChooseFundsFragment>() != null)
        // Its close goes back through the tabs' screen navigator, which the fragment graph hands it.
        find<app.funds.ChooseFundsFragment>()!!.router.backToRoot()
        idleUntil { find<app.funds.ChooseFundsFragment>() == null }
        assertTrue(all().toString(), find<app.funds.ChooseFundsFragment>() == null)
    }

    /** The account's terms entry and the app terms page load the backend's terms; back leaves each. */
    @Test
    fun bothTermsPagesShowTheTermsAndLeaveOnBack() {
        // Returns the data last handed to the page's WebView through loadDataWithBaseURL, or null
        // while the page, its view or that call is missing.
        val terms = { page: Fragment? ->
            page?.view?.findViewById<WebView>(R.id.webView)?.let { shadowOf(it).lastLoadDataWithBaseURL?.data }
        }
        // Changing the selected item moves to the account tab as a tap would.
        activity.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.itemAccount
        idleUntil { shown() is AccountFragment }
        // policy_message is the account entry that opens FlowTermsFragment.
        shown()!!.requireView().findViewById<View>(ViewIds.policy_message).performClick()
        idleUntil { terms(find<FlowTermsFragment>()) != null }
        assertTrue(terms(find<FlowTermsFragment>())!!.startsWith("By using this app"))
        activity.onBackPressed()
        idleUntil { shown() is AccountFragment }
        assertTrue(shown().toString(), shown() is AccountFragment)

        // AppTermsScreen is opened through a new AppNavigator on the component's router, not from
        // a view.
        AppNavigator(component.router()).navigateTo(AppTermsScreen)
        idleUntil { terms(find<AppTermsFragment>()) != null }
        assertTrue(terms(find<AppTermsFragment>())!!.startsWith("By using this app"))
        // Unlike the flow terms page, this one is left by its toolbar's back button.
        tapBack(shown()!!.requireView().findViewById(R.id.toolbar))
        idleUntil { shown() is AccountFragment }
        assertTrue(shown().toString(), shown() is AccountFragment)
    }
}
