/*
 * Checks that Screens.MainScreen turns an app.deeplink2.DeepLink into an activity intent whose
 * "deep link" extra reads back as an equal app.deeplink.DeepLink.
 */
package navigation

import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ScreensTest {

    /** The splash's deep link reaches the main screen as the type the main screen reads. */
    @Test
    fun mainScreenCarriesTheSplashDeepLink() {
        val uri = Uri.parse("https://example.com/faq")
        val link = app.deeplink2.DeepLink(app.deeplink2.DeepLinkType.FAQ, uri)

        val intent = Screens.MainScreen(link).getActivityIntent(ApplicationProvider.getApplicationContext())

        // Read as the other package's type; the equality check needs that type to compare its type
        // and uri by value.
        val read = intent!!.getParcelableExtra<app.deeplink.DeepLink>("deep link")
        assertEquals(app.deeplink.DeepLink(app.deeplink.DeepLinkType.FAQ, uri), read)
    }
}
