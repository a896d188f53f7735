/*
 * Turns a count of seconds into text through the seconds_duration string resource.
 */
package capture.view

import android.content.Context
import com.tallafen.visitor.R

class DurationFormatter(private val context: Context) {

    fun formatSeconds(seconds: Int): String {
        return context.getString(R.string.seconds_duration, seconds)
    }
}
