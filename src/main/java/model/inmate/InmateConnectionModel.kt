/*
 * Holds one inmate connection entry, either picked from a list of inmates or typed in as a custom
 * search, and turns it into an InmateShort. The mivatia and view setters each push the stored list
 * into the attached FacilityView, so the list reaches the view whichever of the two is assigned
 * first. Equality and hashing depend only on the attached view.
 */
package model.inmate

import app.chat.Inmate
import com.tallafen.visitor.model.RelationshipData
import timber.log.Timber
import ui.facility.FacilityView

class InmateConnectionModel {
    var page: Int = 0
    var pageIndex: Int = 0
    var inmate:Inmate? = null
    var facility:String? = null
    var secondaryName:String? = null
    var relationshipExplanation:String? = null

    /**
     * Each assignment forwards the new list, which may be null, to the current view if one is
     * attached.
     */
    var mivatia: List<Inmate>? = null
        set(value) {
            field = value
            Timber.a("setMivatia to connection: view=$view; list size=${value?.count()} ")
            view?.setMivatia(field)
        }

    /**
     * Attaching a view hands it the stored list at once, so a list set earlier is not lost.
     */
    var view: FacilityView? = null
        set(value) {
            field = value
            Timber.a("setView  to connection: view=$value; list size=${mivatia?.count()}")
            field?.setMivatia(mivatia)
        }

    var isCustomSearch: Boolean = false

    /**
     * False when no view is attached.
     */
    val isConnected: Boolean
        get() = (this.view?.isConnected() == true)

    var selectedIndex = -1


    var prisonId: String = ""

    /**
     * Defaults to the first entry of RelationshipData.relationships(), and first() throws if that
     * list is empty.
     */
    var relationship: String = RelationshipData.relationships().first()

    var firstName: String = ""
    var lastName: String = ""
    var middleName: String = ""
    var suffix: String = ""
    var dob: String = ""
    var identifier: String = ""

    /**
     * Two models are equal only when they share the same view, so two models with no view compare
     * equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other is InmateConnectionModel) {
            return view == other.view
        }

        return false
    }

    override fun hashCode(): Int = view?.hashCode() ?: 0

    /**
     * A custom search copies the typed fields, and otherwise the call goes to the selected inmate,
     * returning null when none is set. A null explanation becomes "".
     */
    fun toInmateShort(): InmateShort? {
        if (isCustomSearch) {
            return InmateShort(
                dob = dob,
                first_name =  firstName,
                identifier =  identifier,
                last_name =  lastName,
                middle_name =  middleName,
                prison_id =  prisonId,
                suffix =  suffix,
                relationship =  relationship,
                relationshipExplanation = relationshipExplanation ?: "")
        } else {
            return inmate?.toInmateShort(relationship, relationshipExplanation ?: "")
        }
    }
}
