/*
 * Checks Compose-based screens that the screen navigator in RepositoryRegistry opens inside
 * MainActivity's frame container. setUp signs in through SignInPresenter before MainActivity
 * starts, so the activity opens on the home screen. Each test then navigates to a screen, waits
 * for its fragment, and reads the text the screen shows from its Compose semantics tree. To reach
 * that tree, root searches the fragment's view hierarchy for a ViewRootForTest. ChatPrices is left
 * through its toolbar's back action, and the browser is checked for the single WebView's loaded
 * URL.
 */
package app.di

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.Fragment
import app.chat.price.ChatPriceState
import app.di5.RepositoryRegistry
import app.nav.screen.BrowserScreen
import app.nav.screen.ChatPricesScreen
import browser.BrowserFragment
import browser.SupportUrls
import chat.ChatPricesFragment
import com.tallafen.visitor.R
import com.tallafen.visitor.presentation.presenter.auth.SignInPresenter
import com.tallafen.visitor.ui.activity.MainActivity
import authview.SignInView
import home.HomeScreenFragment
import java.math.BigDecimal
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
import web.BrowserState

/** The Compose pages that the tabs' screen navigator opens in the main screen. */
@RunWith(RobolectricTestRunner::class)
class ComposeScreensTest {

    @get:Rule
    val activities = StartedActivities()

    @get:Rule
    val backend = BackendStandIn()
    private lateinit var component: AppComponent
    private lateinit var activity: MainActivity

    @Before
    fun setUp() {
        component = backend.component
        // Stays null until the presenter first reports. Waiting for false ends the wait when
        // loading stops, not when it starts with true.
        var loading: Boolean? = null
        // The view only records the loading flag. The sign-in result reaches the app through the
        // auth interactor, which MainActivity then finds signed in.
        SignInPresenter(component.router(), component.authInteractor()).apply {
            attachView(object : SignInView {
                override fun updateStatus() {}
                override fun resetStatus() {}
                override fun showLoading(isLoading: Boolean) { loading = isLoading }
                override fun onSubmitRequested() {}
                override fun showError(message: String?) {}
            })
            signIn("visitor@example.com", "visitor-pass")
        }
        idleUntil { loading == false }
        activity = activities.start(MainActivity::class.java).get()
        idleUntil { shown() is HomeScreenFragment }
    }

    private fun shown(): Fragment? = activity.supportFragmentManager.findFragmentById(R.id.frameContainer)

    /**
     * Depth-first search in child order that returns the first ViewRootForTest it finds, or null
     * if there is none, which makes the !! in its callers fail.
     */
    private fun root(view: View): ViewRootForTest? = when (view) {
        is ViewRootForTest -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { root(view.getChildAt(it)) }
        else -> null
    }

    /**
     * With merging off, each text node gives its own strings instead of strings merged into its
     * parent. Text is a list of annotated strings, hence flatMap; nodes without text give nothing.
     */
    private fun texts(): List<String> = root(shown()!!.requireView())!!.semanticsOwner
        .getAllSemanticsNodes(mergingEnabled = false)
        .flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty() }.map { it.text }

    @Test
    fun chatPricesShowTheFacilityPricesAndTheToolbarGoesBack() {
        // The prices differ from one another so that each row can be told apart. For example,
        // textPrice 0.10 with unit "$" gives the row starting "0.10$ per message".
        val state = ChatPriceState(
            videoPrice = BigDecimal("1.50"), libraryMessagePrice = BigDecimal("0.25"),
            imagePrice = BigDecimal("0.75"), gifPrice = BigDecimal("0.40"), textPrice = BigDecimal("0.10"),
            voicePrice = BigDecimal("0.60"), priceUnit = "$", messageAge = 30,
        )
        RepositoryRegistry.screenNavigator.navigateTo2(ChatPricesScreen(state))
        idleUntil { shown() is ChatPricesFragment }

        assertTrue(texts().toString(), texts().any { it.startsWith("0.10$ per message") })
        assertTrue(texts().toString(), activity.getString(R.string.chat_prices_actionbar_title) in texts())
        // Finds the back button by its test tag and invokes its click action directly instead of a
        // touch. first() fails if the tag is absent.
        root(shown()!!.requireView())!!.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false)
            .first { it.config.getOrNull(SemanticsProperties.TestTag) == "toolbarNavigationGoBack" }
            .config[SemanticsActions.OnClick].action!!.invoke()
        idleUntil { shown() is HomeScreenFragment }
        assertTrue(shown().toString(), shown() is HomeScreenFragment)
    }

    @Test
    fun browserShowsTheFaqPageUnderItsTitle() {
        val faq = SupportUrls(component.appConfig()).faqUri().toString()
        RepositoryRegistry.screenNavigator.navigateTo2(BrowserScreen("FAQ", BrowserState(faq)))
        idleUntil { shown() is BrowserFragment }

        assertTrue(texts().toString(), "FAQ" in texts())
        // Lists a group's direct children; it is only applied to views already filtered to
        // ViewGroup.
        val web = { v: View -> (v as ViewGroup).let { g -> (0 until g.childCount).map(g::getChildAt) } }
        // Each level is the children of the ViewGroups in the level before it. ifEmpty returns
        // null once a level yields no children, which ends the sequence. flatten then gives every
        // view in the tree.
        val pages = generateSequence(listOf(shown()!!.requireView())) { level -> level.filterIsInstance<ViewGroup>().flatMap(web).ifEmpty { null } }
            .flatten().filterIsInstance<WebView>().toList()
        // The WebView shadow records the URL passed to loadUrl, so the page is checked without a
        // network load. single() also asserts that the screen has exactly one WebView.
        assertEquals("http://localhost/public/faq", shadowOf(pages.single()).lastLoadedUrl)
    }
}
