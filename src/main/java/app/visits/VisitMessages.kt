/*
 * Builds user-facing visit texts from string resources, filling format arguments such as a name or
 * visit counts, and converts HTML bodies to plain text.
 */
package app.visits

import air.HomeWAV.R
import android.content.Context
import android.os.Build
import android.text.Html

class VisitMessages(private val context: Context) {

    fun getDeleteDraraLix(name: String): String =
        context.getString(R.string.dialog_delete_inmate_message, name)

    fun getNoScheduledVisitsMessage(): String =
        context.getString(R.string.no_scheduled_visits)

    fun getScheduledAndPendingVisitsText(scheduled: Int, pending: Int): String =
        context.getString(R.string.scheduled_and_pending_visits_number, scheduled, pending)

    fun getUnknownVisitsText(): String =
        context.getString(R.string.unknown_visits_number)

    fun getScheduledVisitsLoadError(): String =
        context.getString(R.string.scheduled_visits_load_error)

    fun getScheduledVisitsText(amountOfVisits: Int): String =
        context.getString(R.string.scheduled_visits_number, amountOfVisits)

    fun htmlToPlainText(body: String): String {
        // From API 24 (N), fromHtml takes a flags argument, and 0 is the legacy mode; older
        // versions use the one-argument form. toString drops the markup, so "<b>Hi</b>" becomes
        // "Hi".
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(body, 0).toString()
        } else {
            Html.fromHtml(body).toString()
        }
    }
}
