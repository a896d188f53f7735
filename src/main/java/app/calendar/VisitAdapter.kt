/*
 * Shows a list of Visit items as card rows, handing each created holder the click callback from
 * the constructor so that a tapped card reports its own Visit.
 */
package app.calendar

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.ui.ext.inflateLayout
import visit.Visit

class VisitAdapter(private val onClickListener: (visit: Visit) -> Unit) :
    ListAdapter<Visit, VisitViewHolder>(diffCallback) {
    companion object {
        /**
         * Rows match by id, and a matched row is rebound only when the Visit compares unequal.
         */
        private val diffCallback = object : DiffUtil.ItemCallback<Visit>() {
            override fun areItemsTheSame(oldItem: Visit, newItem: Visit): Boolean = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: Visit, newItem: Visit): Boolean = oldItem == newItem
        }
    }

    override fun onBindViewHolder(holder: VisitViewHolder, position: Int) = holder.bind(getItem(position))

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VisitViewHolder =
        VisitViewHolder(parent.inflateLayout(R.layout.layout_card_visit), onClickListener)
}
