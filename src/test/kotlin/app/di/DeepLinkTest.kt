package app.di

import org.junit.Rule
import run.StartedActivities
import android.app.Application
import android.content.Intent
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import app.deeplink.DeepLink
import app.deeplink.DeepLinkType
import com.braze.enums.Channel
import com.braze.ui.actions.UriAction
import com.tallafen.visitor.App
import com.tallafen.visitor.ui.activity.SplashActivity
import deeplink.DeeplinkHandler
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import run.idleUntil

/**
 * J13: a visitapp://visitor/... link from a push opens the splash, which opens the main screen with
 * the link.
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
    fun inboxLinkOpensTheMainScreenWithTheLink() {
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
    }
}
