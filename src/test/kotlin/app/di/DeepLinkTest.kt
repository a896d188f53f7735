package app.di

import org.junit.Rule
import run.StartedActivities
import android.app.Application
import android.content.Intent
import android.net.Uri
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.deeplink.DeepLink
import app.deeplink.DeepLinkType
import app.deeplink.DeepLinkBuilder
import com.braze.enums.Channel
import com.braze.ui.actions.UriAction
import com.tallafen.visitor.App
import com.tallafen.visitor.R
import com.tallafen.visitor.ui.activity.MainActivity
import com.tallafen.visitor.ui.fragment.account.HelpFragment
import com.tallafen.visitor.ui.fragment.conversations.ConversationListFragment
import home.HomeScreenFragment
import org.junit.Assert.assertTrue
import com.tallafen.visitor.ui.activity.SplashActivity
import deeplink.DeeplinkHandler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import run.idleUntil

/**
 * J13: a visitapp://visitor/... link from a push opens the splash, which opens the main screen with
 * the link, and the main screen opens the screen the link names in its home tab.
 */
@RunWith(RobolectricTestRunner::class)
class DeepLinkTest {

    @get:Rule
    val activities = StartedActivities()

    @get:Rule
    val backend = BackendStandIn()
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var component: AppComponent

    @Before
    fun setUp() {
        component = (app as App).generatedComponent() as AppComponent
    }

    @Test
    fun inboxLinkOpensTheConversationsThroughTheMainScreen() {
        backend.signIn()

        DeeplinkHandler(app).gotoUri(app, UriAction(Uri.parse("visitapp://visitor/inbox"), null, false, Channel.PUSH))
        val splash = shadowOf(app).nextStartedActivity
        assertEquals(SplashActivity::class.java.name, splash.component?.className)

        activities.start(SplashActivity::class.java, splash)
        var main: Intent? = null
        idleUntil { shadowOf(app).nextStartedActivity?.also { main = it } != null }

        assertEquals("com.tallafen.visitor.ui.activity.MainActivity", main?.component?.className)
        @Suppress("DEPRECATION")
        assertEquals(DeepLinkType.INBOX, main?.getParcelableExtra<DeepLink>("deep link")?.type)

        val home = activities.start(MainActivity::class.java, main).get().supportFragmentManager
        val shown = { (home.findFragmentById(R.id.frameContainer) as? HomeScreenFragment)
            ?.childFragmentManager?.findFragmentById(R.id.container) }
        idleUntil { shown() is ConversationListFragment }
        assertTrue(shown().toString(), shown() is ConversationListFragment)
    }

    /** A link built for the manage-payment-methods type parses back to that type. */
    @Test
    fun paymentMethodsLinkParsesBackToItsType() {
        val type = DeepLinkType.MANAGE_PAYMENT_METHODS
        assertEquals(type, DeepLink.parse(DeepLinkBuilder.build(type))?.type)
    }

    /** A link of the handled prefix alone names no screen: it opens nothing, and the handler goes on. */
    @Test
    fun linkWithoutAScreenOpensNothing() {
        DeeplinkHandler(app).gotoUri(app, UriAction(Uri.parse("visitapp://visitor/"), null, false, Channel.PUSH))

        assertNull(shadowOf(app).nextStartedActivity)
    }

    /** A link that arrives while the main screen is open opens its screen in the shown tab: help, with the backend's questions. */
    @Test
    fun linkArrivingAtTheOpenMainScreenOpensItsScreenInTheTab() {
        backend.signIn()
        val controller = activities.start(MainActivity::class.java)
        val home = controller.get().supportFragmentManager
        val shown = { (home.findFragmentById(R.id.frameContainer) as? HomeScreenFragment)
            ?.childFragmentManager?.findFragmentById(R.id.container) }
        idleUntil { shown() != null }

        controller.newIntent(Intent().putExtra("deep link", DeepLink(DeepLinkType.FAQ, DeepLinkBuilder.build(DeepLinkType.FAQ))))
        val questions = { (shown() as? HelpFragment)?.view?.findViewById<RecyclerView>(R.id.recyclerView)?.adapter?.itemCount }
        idleUntil { questions() == 2 }
        assertEquals(shown().toString(), 2, questions())
    }
}
