/*
 * Shows a list of InmateConnectionModel items in a RecyclerView, one FacilityView per row, each
 * built with the shared context and FacilitiesSubjectWrapper. Binding copies the item, its adapter
 * position and the current observer onto the view. The observer is only stored, so rows already
 * bound keep the previous one until they are bound again.
 */
package app.facilities

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import model.inmate.InmateConnectionModel
import views.FacilityView
import subjects.FacilitiesSubjectWrapper

class FacilityAdapter(
    private val context: Context,
    private val facilitiesSubjectWrapper: FacilitiesSubjectWrapper,
) : ListAdapter<InmateConnectionModel, FacilityAdapter.FacilityViewHolder>(FacilityDiffCallback) {

    inner class FacilityViewHolder(
        val view: FacilityView,
    ) : RecyclerView.ViewHolder(view)

    private var observer: FacilityView.FacilityObserver? = null

    override fun onBindViewHolder(holder: FacilityViewHolder, position: Int) {
        holder.view.connection = getItem(position)
        // Captured at bind time, so it can go stale if items shift without this row being rebound.
        holder.view.position = position
        holder.view.observer = observer
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FacilityViewHolder {
        return FacilityViewHolder(
            FacilityView(
                context,
                facilitiesSubjectWrapper,
            ),
        )
    }

    fun setFacilityObserver(observer: FacilityView.FacilityObserver?) {
        this.observer = observer
    }

    object FacilityDiffCallback : DiffUtil.ItemCallback<InmateConnectionModel>() {
        /**
         * Identity and contents both use equality, so any field change makes DiffUtil treat the
         * row as removed and re-inserted rather than updated in place.
         */
        override fun areItemsTheSame(
            oldItem: InmateConnectionModel,
            newItem: InmateConnectionModel,
        ) = oldItem == newItem

        override fun areContentsTheSame(
            oldItem: InmateConnectionModel,
            newItem: InmateConnectionModel,
        ): Boolean {
            return oldItem == newItem
        }
    }
}
