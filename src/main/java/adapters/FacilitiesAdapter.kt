/*
 * Shows each Facility in a FacilityView. Every view gets the shared ItemsSubject when it is
 * created, then its item, position and the adapter's current observer each time it is bound.
 */
package adapters

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.signup.Facility
import app.util.ItemsSubject
import views.FacilityView

class FacilitiesAdapter(
    private val context: Context,
    private val facilitiesSubjectWrapper: ItemsSubject,
) : ListAdapter<Facility, FacilitiesAdapter.FacilityViewHolder>(SubjectDiffCallback) {

    /**
     * Read only in onBindViewHolder, so setObserver reaches rows bound after the call; views
     * already on screen keep their old observer until they are bound again.
     */
    private var observer: FacilityView.FacilityObserver? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FacilityViewHolder {
        return FacilityViewHolder(
            FacilityView(
                context = context,
                subjectWrapper = facilitiesSubjectWrapper,
            )
        )
    }

    override fun onBindViewHolder(holder: FacilityViewHolder, position: Int) {
        holder.view.connection = getItem(position)
        holder.view.position = position
        holder.view.setObserver(observer)
    }

    inner class FacilityViewHolder(val view: FacilityView) : RecyclerView.ViewHolder(view)

    /**
     * Identity and contents both use equality, so a facility whose data changes is treated as a
     * different item and is removed and inserted rather than updated in place.
     */
    object SubjectDiffCallback : DiffUtil.ItemCallback<Facility>() {
        override fun areItemsTheSame(oldItem: Facility, newItem: Facility): Boolean =
            oldItem == newItem

        override fun areContentsTheSame(oldItem: Facility, newItem: Facility): Boolean =
            oldItem == newItem
    }

    fun setObserver(observer: FacilityView.FacilityObserver?) {
        this.observer = observer
    }
}
