/*
 * Supplies home-screen strings and round avatar drawables from the Context's resources;
 * HomeViewStateMapper uses it for the next-visit and pending-inmate avatars and the visit
 * description.
 */
package home.state

import android.content.Context
import app.inmate5.Inmate
import app.ui.ext.buildRoundMessage
import com.tallafen.visitor.R
import com.amulyakhare.textdrawable.TextDrawable
import visit.Visit

class HomeResources(private val context: Context) {

    fun avatarFor(initials: String?): TextDrawable? = initials?.let { context.buildRoundMessage(it) }

    fun mivatiaLabel(mivatia: List<Inmate>): String =
        context.getString(R.string.home_inmate_count, mivatia.joinToString { inmateName(it) })

    /**
     * A null name gives an empty entry in mivatiaLabel's comma-joined list instead of the text
     * null.
     */
    private fun inmateName(inmate: Inmate): CharSequence = inmate.name ?: ""

    fun emptyMivatiaText(): String = context.getString(R.string.home_empty_mivatia)

    fun noVisitsText(): String = context.getString(R.string.home_no_visits)

    fun pendingVisitsText(): String = context.getString(R.string.home_pending_visits)

    fun visitDescription(visit: Visit): String =
        context.getString(R.string.home_visit_to_name, visit.inmateName, visit.prisonId)
}
