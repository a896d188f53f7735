package run

import android.app.Activity
import android.os.Looper
import java.time.Duration
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * Starts a test's activities and destroys them after it, so that the process leaves the foreground
 * (ProcessLifecycleOwner, a process-wide state, reports the stop after its delay) before the next
 * test's app starts: an app started in the foreground polls the backend before its test points it
 * at the backend stand-in.
 */
class StartedActivities : ExternalResource() {

    private val controllers = mutableListOf<ActivityController<*>>()

    fun <T : Activity> start(type: Class<T>, intent: android.content.Intent? = null): ActivityController<T> =
        Robolectric.buildActivity(type, intent).setup().also { controllers += it }

    override fun after() {
        controllers.asReversed().forEach { it.pause().stop().destroy() }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }
}
