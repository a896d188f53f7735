/*
 * Turns home-screen data into user-facing text and initials icons, reading each string from the
 * Context's resources and filling the arguments into the resource templates.
 */
package app.home

import air.HomeWAV.R
import android.content.Context
import app.chat.Inmate
import app.ui.util.Abbreviation
import app.ui.util.buildTextDrawable
import model.photo.Visit

class HomeStrings(private val context: Context) {
    /**
     * A null input skips drawing and yields null, so callers get no icon rather than a blank one.
     */
    fun createInitialsIcon(initials: String?): Abbreviation? {
        return if (initials != null) buildTextDrawable(context, initials) else null
    }

    fun getVisibilityMessage(mivatia: List<Inmate>): String {
        // Mivatia without a name still add an entry, so the text can read "A, , B".
        val inmateNames = mivatia.joinToString { it.name ?: "" }
        return context.getString(R.string.dialog_visibility_message, inmateNames)
    }

    fun getVisibilityTitle(): String {
        return context.getString(R.string.dialog_visibility_title)
    }

    fun getVisibilityChangeError(): String {
        return context.getString(R.string.visibility_change_error)
    }

    fun getVisibilityChangeSuccess(): String {
        return context.getString(R.string.visibility_change_success)
    }

    /**
     * The station is passed as the first format argument and the facility as the second.
     */
    fun getPlaceHint(visit: Visit): String {
        return context.getString(R.string.hint_place, visit.station, visit.facility)
    }
}
