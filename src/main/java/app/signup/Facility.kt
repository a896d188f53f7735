/*
 * Holds the state of one inmate entry in signup: either a picked inmate or typed-in details, plus
 * a relationship chosen from a list. Whenever the inmate list, the relationship list or the
 * attached FacilityView changes, the lists are pushed to the view, so a view attached later still
 * gets the current lists. toInmateShort builds the summary from the typed fields while loading is
 * true and from the picked inmate otherwise, and isFilled depends on that result. Equality and the
 * hash code depend only on the attached view.
 */
package app.signup

import app.core.NameValue
import app.inmate.Inmate
import views.FacilityView
import timber.log.Timber

class Facility {
    /**
     * False when no view is attached.
     */
    val isConnected get() = view?.isConnected() ?: false
    var sortKey: String = NameValue.empty.value
        private set
    var view: FacilityView? = null
        set(value) {
            field = value
            val size = mivatia?.size
            Timber.d("setView  to connection: view=$value; list size=$size")
            // Replays both current lists onto the newly attached view; a null view skips both
            // calls.
            field?.setMivatia(mivatia)
            field?.setRelationships(relationships)
        }

    var mivatia: List<Inmate>? = null
        set(value) {
            field = value
            // Copied to a local so the nullable view is read once and can be smart-cast.
            val view = view
            val size = value?.size
            Timber.d("setMivatia to connection: view=$view; list size=$size ")
            view?.setMivatia(field)
        }

    var relationships: List<NameValue> = emptyList()
        set(value) {
            field = value
            val view = view
            val size = mivatia?.size
            Timber.d("setMivatia to connection: view=$view; list size=$size ")
            view?.setRelationships(field)
        }

    var selectedIndex: Int = 0
        private set

    /** A row is filled once it names an inmate, picked or typed in. */
    val isFilled: Boolean
        get() = toInmateShort() != null
    var relationshipType: String = ""
    var prisonId: String = ""
    var relationshipExplanation: String? = null
    var title: String? = null
    var subtitle: String? = null
    var explanation: String = ""
    var relationshipDetails: String = ""
    var totalCount: Int = 0
    var pageNumber: Int = -1
    var loading: Boolean = false
    var notes: String = ""
    var prisonName: String = ""
    var inmate: Inmate? = null
    var inmateName: String = ""

    // An index outside the relationship list falls back to the default key and index 0.
    fun selectIndex(index: Int) {
        // With three relationships, index 5 gives a null key, so sortKey becomes the empty
        // NameValue's value and selectedIndex becomes 0, while index 1 keeps both its key and its
        // index.
        val key = relationships.getOrNull(index)?.value
        sortKey = key ?: NameValue.empty.value
        selectedIndex = if (key == null) 0 else index
    }

    fun toInmateShort(): InmateShort? {
        return if (loading) {
            // Arguments follow InmateShort's order, so explanation becomes dob, inmateName
            // first_name, relationshipDetails identifier, prisonName last_name, notes middle_name
            // and relationshipType suffix.
            InmateShort(
                explanation,
                inmateName,
                relationshipDetails,
                prisonName,
                notes,
                prisonId,
                relationshipType,
                sortKey,
                relationshipExplanation ?: ""
            )
        } else {
            // Gives null when not loading and no inmate is set, which makes isFilled false.
            inmate?.toInmateShort(sortKey, relationshipExplanation ?: "", prisonId)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (other !is Facility) {
            return false
        }
        // Two entries with no view attached compare equal.
        return view == other.view
    }

    override fun hashCode(): Int = view?.hashCode() ?: 0
}
