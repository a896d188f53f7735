/*
 * Sets ChatPricesScreen as the content of a ComponentActivity under ConformingTheme, then finds
 * the Compose root in the view tree. It collects every text in the unmerged semantics tree. The
 * checks require the title, prices with the unit written after the amount, and the message age in
 * days.
 */
package f9

import org.junit.Rule
import run.StartedActivities
import android.app.Application
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import app.chat.price.ChatPriceState
import app.compose.theme.ConformingTheme
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import android.os.Looper
import java.math.BigDecimal

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ChatPricesScreenTest {

    @get:Rule
    val activities = StartedActivities()

    @Test
    fun rendersEachPriceAndTheMessageAge() {
        val state = ChatPriceState(
            videoPrice = BigDecimal("1.50"), libraryMessagePrice = BigDecimal("0.25"),
            imagePrice = BigDecimal("0.75"), gifPrice = BigDecimal("0.40"), textPrice = BigDecimal("0.10"),
            voicePrice = BigDecimal("0.60"), priceUnit = "$", messageAge = 30,
        )
        val activity = activities.start(ComponentActivity::class.java).get()

        activity.setContent { ConformingTheme { ChatPricesScreen(state) } }
        shadowOf(Looper.getMainLooper()).idle()

        // With mergingEnabled false, each Text node stays separate, so single strings can be
        // matched; nodes without text add an empty list through orEmpty.
        val texts = findRoot(activity.window.decorView)!!.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false)
            .flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty() }
            .map { it.text }
        // Passing the whole text list as the assertion message shows every rendered string when a
        // check fails.
        assertTrue(texts.toString(), "Message prices" in texts)
        // startsWith allows more text after the per-message phrase on the same line.
        assertTrue(texts.toString(), texts.any { it.startsWith("0.10$ per message") })
        assertTrue(texts.toString(), texts.any { it.startsWith("1.50$ per video") })
        assertTrue(texts.toString(), "30 days" in texts)
    }

    /**
     * Depth-first search for the first view implementing ViewRootForTest; it returns null when
     * there is none, and the !! above then throws.
     */
    private fun findRoot(view: View): ViewRootForTest? = when (view) {
        is ViewRootForTest -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findRoot(view.getChildAt(it)) }
        else -> null
    }
}
