/*
 * Shows tutorial video URLs in a RecyclerView. Each row inflates item_tutorial, and
 * TutorialViewHolder reports clicks on a row back through itemClickListener.
 */
package app.tutorial.ui

import air.HomeWAV.R
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.ui.util.inflateView

class TutorialAdapter(
    private val itemClickListener: (String) -> Unit
) : ListAdapter<String, TutorialViewHolder>(DiffCallback) {

    override fun onBindViewHolder(holder: TutorialViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TutorialViewHolder {
        val itemView: View = parent.inflateView(R.layout.item_tutorial)
        return TutorialViewHolder(itemView, itemClickListener)
    }

    /**
     * Both checks use plain string equality, so a repeated URL counts as the same item and a
     * changed URL counts as a removal plus an insertion.
     */
    companion object DiffCallback : DiffUtil.ItemCallback<String>() {
        override fun areItemsTheSame(oldItem: String, newItem: String): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: String, newItem: String): Boolean {
            return oldItem == newItem
        }
    }
}
