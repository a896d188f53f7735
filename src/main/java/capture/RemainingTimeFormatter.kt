/*
 * Builds the remaining-time label by inserting the seconds count into a localized string resource.
 */
package capture

import air.HomeWAV.R
import android.content.Context

class RemainingTimeFormatter(private val context: Context) {
    fun formatRemainingTime(seconds: Int): String {
        return context.getString(R.string.label_remaining_time, seconds)
    }
}
