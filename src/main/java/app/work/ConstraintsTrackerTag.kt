package app.work

import h2.i_2

/**
 * Built once when the object is first used, then reused by every log call.
 */
object ConstraintsTrackerTag {
    // Prefixed log tag for the work constraints tracker
    val tag: String = i_2.i("WorkConstraintsTracker")
}
