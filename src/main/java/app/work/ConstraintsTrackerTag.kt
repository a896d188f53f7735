package app.work

import androidx.work.Logger

/**
 * Built once when the object is first used, then reused by every log call.
 */
object ConstraintsTrackerTag {
    // Prefixed log tag for the work constraints tracker
    val tag: String = Logger.tagWithPrefix("WorkConstraintsTracker")
}
