/*
 * Shows Visit items in a RecyclerView. Each row is inflated from one layout and bound by a
 * VisitViewHolder, which passes row clicks to onClickListener. New lists go through ListAdapter's
 * diffing, driven by DIFF_CALLBACK.
 */
package app.visit.list

import air.HomeWAV.R
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.ui.util.inflateView
import model.photo.Visit

class VisitAdapter(
    private val onClickListener: (Visit) -> Unit,
) : ListAdapter<Visit, VisitViewHolder>(DIFF_CALLBACK) {
    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<Visit>() {
            // Rows match by id, and a matched row is rebound only when equals reports a change, so
            // a visit whose name changes keeps its position and updates in place.
            override fun areItemsTheSame(oldItem: Visit, newItem: Visit): Boolean = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: Visit, newItem: Visit): Boolean = oldItem == newItem
        }
    }

    override fun onBindViewHolder(holder: VisitViewHolder, position: Int) {
        val visit = getItem(position)
        holder.bind(visit)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VisitViewHolder {
        val view = parent.inflateView(
            R.layout.item_visit
        )
        return VisitViewHolder(
            view,
            onClickListener,
        )
    }
}
