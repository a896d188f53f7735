/*
 * Shows one connection as three spinners and keeps the picks in the row's Facility connection.
 * Facility names come from the shared ItemsSubject, which the row follows only while attached to a
 * window, on the main thread. Assigning the connection links it to this row and rebuilds the
 * facility spinner; setMivatia and setRelationships fill the other two. Each listener compares
 * before writing, so a selection that only restores the connection's own state reports nothing to
 * the observer.
 */
package views

import android.content.Context
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.Spinner
import androidx.recyclerview.widget.RecyclerView
import app.core.FacilityConfig
import app.core.NameValue
import app.inmate.Inmate
import app.signup.Facility
import app.util.ItemsSubject
import com.tallafen.visitor.R
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable

/**
 * One connection row: the facility, the inmate listed there and the visitor's relationship, each
 * picked from a list. The facilities come from the ItemsSubject that all rows share; the row's
 * [connection] holds what was picked, and the [observer] hears of each pick.
 */
class FacilityView(
    context: Context,
    private val subjectWrapper: ItemsSubject,
) : LinearLayout(context) {

    /**
     * Receives the row's picks; every call passes the row's current position, which is
     * RecyclerView.NO_POSITION until the owner sets it.
     */
    interface FacilityObserver {
        /** A facility was picked in the row at [connectionPosition]; its inmates are to be loaded. */
        fun onFacilitySelected(connectionPosition: Int, facilityId: String)

        /** An inmate or a relationship was picked: [connection] holds the row's new state. */
        fun onConnectionSelected(connectionPosition: Int, connection: Facility)

        /** The row now has (or no longer has) an inmate picked. */
        fun onRegistrationCompleted(completed: Boolean)
    }

    private val facilitySpinner = Spinner(context)
    private val inmateSpinner = Spinner(context)
    private val relationshipSpinner = Spinner(context)

    private var facilities: List<FacilityConfig> = emptyList()
    /**
     * Inmates offered in the inmate spinner, where inmate i sits at spinner index i + 1, after the
     * hint.
     */
    private var mivatia: List<Inmate> = emptyList()
    private var observer: FacilityObserver? = null
    private var facilitiesSubscription: Disposable? = null

    var position: Int = RecyclerView.NO_POSITION

    var connection: Facility? = null
        set(value) {
            // The identity check keeps a reassignment of the same connection from unlinking it; a
            // different previous connection loses its link to this row.
            if (field !== value) field?.view = null
            field = value
            // Setting the view hands over the connection's inmates and relationships.
            value?.view = this
            showFacilities()
        }

    init {
        orientation = VERTICAL
        layoutParams = RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        addView(facilitySpinner)
        addView(inmateSpinner)
        addView(relationshipSpinner)
        inmateSpinner.visibility = View.GONE

        facilitySpinner.onItemSelectedListener = onSelected { index ->
            // Index 0 is the hint.
            val facility = facilities.getOrNull(index - 1) ?: return@onSelected
            val connection = connection ?: return@onSelected
            // Only a different facility clears the inmate; the observer hears of lost completion
            // only if an inmate had been picked, and is then asked to load the new facility's
            // inmates.
            if (facility.id != connection.prisonId) {
                val hadInmate = connection.inmate != null
                connection.inmate = null
                if (hadInmate) observer?.onRegistrationCompleted(false)
                observer?.onFacilitySelected(position, facility.id)
            }
        }
        inmateSpinner.onItemSelectedListener = onSelected { index ->
            val connection = connection ?: return@onSelected
            // The hint at index 0 maps to null, so choosing it clears the picked inmate and
            // reports the row as not completed.
            val inmate = mivatia.getOrNull(index - 1)
            if (inmate != connection.inmate) {
                connection.inmate = inmate
                observer?.onConnectionSelected(position, connection)
                observer?.onRegistrationCompleted(inmate != null)
            }
        }
        relationshipSpinner.onItemSelectedListener = onSelected { index ->
            val connection = connection ?: return@onSelected
            if (index != connection.selectedIndex) {
                connection.selectIndex(index)
                observer?.onConnectionSelected(position, connection)
            }
        }
    }

    fun setObserver(observer: FacilityObserver?) {
        this.observer = observer
    }

    /**
     * True once an inmate of the chosen facility is picked in this row.
     */
    fun isConnected(): Boolean = connection?.inmate != null

    fun setMivatia(mivatia: List<Inmate>?) {
        this.mivatia = mivatia.orEmpty()
        // A null list hides the spinner and leaves only the hint in it; an empty list shows the
        // spinner with just the hint.
        inmateSpinner.visibility = if (mivatia == null) View.GONE else View.VISIBLE
        inmateSpinner.adapter = adapterOf(
            listOf(context.getString(R.string.hint_choose_inmate)) + this.mivatia.map { it.toString() }
        )
        val chosen = this.mivatia.indexOf(connection?.inmate)
        // indexOf gives -1 when no inmate is picked or it is not in the list, so the hint at 0 is
        // selected; an inmate at list index 1 is selected at 2.
        inmateSpinner.setSelection(chosen + 1, false)
    }

    fun setRelationships(relationships: List<NameValue>) {
        relationshipSpinner.adapter = adapterOf(relationships.map { it.value })
        connection?.selectedIndex?.takeIf { it < relationships.size }?.let {
            relationshipSpinner.setSelection(it, false)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Each emission replaces the facilities and rebuilds the facility spinner.
        facilitiesSubscription = subjectWrapper.items
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                facilities = it
                showFacilities()
            }
    }

    override fun onDetachedFromWindow() {
        facilitiesSubscription?.dispose()
        facilitiesSubscription = null
        super.onDetachedFromWindow()
    }

    private fun showFacilities() {
        facilitySpinner.adapter = adapterOf(
            listOf(context.getString(R.string.hint_choose_facility)) + facilities.map { it.name }
        )
        // A null connection or an unknown prisonId gives -1, which selects the hint.
        val chosen = facilities.indexOfFirst { it.id == connection?.prisonId }
        facilitySpinner.setSelection(chosen + 1, false)
    }

    private fun adapterOf(items: List<String>) =
        ArrayAdapter(context, android.R.layout.simple_spinner_item, items).apply {
            setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        }

    private fun onSelected(action: (Int) -> Unit) = object : AdapterView.OnItemSelectedListener {
        override fun onItemSelected(parent: AdapterView<*>?, view: View?, index: Int, id: Long) = action(index)

        override fun onNothingSelected(parent: AdapterView<*>?) = Unit
    }
}
