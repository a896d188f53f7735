package run

import android.os.Looper
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Runs the main looper until [done] holds or twenty seconds pass; with [clockStep] the looper's clock also
 * moves on by that much each round (for delayed posts).
 */
fun idleUntil(clockStep: Duration? = null, done: () -> Boolean) {
    val end = System.currentTimeMillis() + 20_000
    while (!done() && System.currentTimeMillis() < end) {
        Thread.sleep(20)
        if (clockStep == null) shadowOf(Looper.getMainLooper()).idle() else shadowOf(Looper.getMainLooper()).idleFor(clockStep)
    }
}
