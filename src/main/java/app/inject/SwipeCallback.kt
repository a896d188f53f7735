/*
 * Passes each completed swipe to OnItemSwipeListener as an adapter position; with zero drag flags
 * and onMove returning false, rows cannot be reordered by dragging.
 */
package app.inject

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

class SwipeCallback(private val listener: OnItemSwipeListener) :
    ItemTouchHelper.SimpleCallback(0, 4) {

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ) = false

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        listener.onItemSwiped(viewHolder.getAdapterPosition())
    }
}
