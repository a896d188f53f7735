package app.call.ui2

import air.HomeWAV.R
import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat

/**
 * The texts and icons of the call screen: the recording notice (English title, Spanish subtitle),
 * the signal icon for a network level from 0 (none) to 5 (best), and the problem report's outcome.
 */
class CallResourcesInjector(private val context: Context) {

    fun networkIcon(level: Int): Drawable? = ContextCompat.getDrawable(
        context, when (level) {
            1 -> R.drawable.ic_signal_level_1
            2 -> R.drawable.ic_signal_level_2
            3 -> R.drawable.ic_signal_level_3
            4 -> R.drawable.ic_signal_level_4
            5 -> R.drawable.ic_signal_level_5
            else -> R.drawable.ic_signal_level_0
        }
    )

    fun recordingTitle(): String = context.getString(R.string.call_recording_title)

    fun recordingSubtitle(): String = context.getString(R.string.call_recording_subtitle)

    fun callTitle(): String = context.getString(R.string.call_monitored_title)

    fun callSubtitle(): String = context.getString(R.string.call_monitored_subtitle)

    fun sentMessage(): String = context.getString(R.string.call_report_sent)

    fun alreadySentMessage(): String = context.getString(R.string.call_report_already_sent)

    fun notSentMessage(): String = context.getString(R.string.call_report_not_sent)
}
