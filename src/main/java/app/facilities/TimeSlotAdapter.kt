/*
 * Lists time slots in a RecyclerView, highlights at most one selected row, and passes the tapped
 * slot's start time to a callback. New lists go through ListAdapter and are diffed by
 * TimeSlotDiffCallback. The selection is kept in the adapter as a position. A tap repaints only
 * the old and new rows through notifyItemChanged, which calls bind again.
 */
package app.facilities

import air.HomeWAV.R
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.base.ViewIds
import app.dto.TimeSlot
import app.ui.util.formatTime
import app.ui.util.inflateView
import util.hide
import util.show
import java.util.Date

class TimeSlotAdapter(private val onClickListener: (Long) -> Unit) : ListAdapter<TimeSlot, TimeSlotAdapter.TimeSlotViewHolder>(TimeSlotDiffCallback) {

    /**
     * -1 means no row is selected. Because the value is a position, it refers to whichever slot is
     * at that position.
     */
    private var selectedPosition: Int = -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TimeSlotViewHolder {
        val view = parent.inflateView(R.layout.item_slot)
        return TimeSlotViewHolder(view)
    }

    override fun onBindViewHolder(holder: TimeSlotViewHolder, position: Int) {
        val timeSlot = getItem(position)
        holder.bind(timeSlot)
    }

    inner class TimeSlotViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(timeSlot: TimeSlot) {
            itemView.apply {
                // Both branches set the background, text colour and icon, because a recycled view
                // still shows the previous row's styling.
                if (adapterPosition == selectedPosition) {
                    findViewById<TextView>(ViewIds.slotTimeText).background = ContextCompat.getDrawable(context, R.drawable.bg_slot_active)
                    findViewById<TextView>(ViewIds.slotTimeText).setTextColor(ContextCompat.getColor(context, R.color.white))
                    findViewById<ImageView>(ViewIds.slotSelectedIcon).show()
                } else {
                    findViewById<TextView>(ViewIds.slotTimeText).background = ContextCompat.getDrawable(context, R.drawable.bg_slot_inactive)
                    findViewById<TextView>(ViewIds.slotTimeText).setTextColor(ContextCompat.getColor(context, R.color.colorAccent))
                    findViewById<ImageView>(ViewIds.slotSelectedIcon).hide()
                }

                // start time is in seconds
                findViewById<TextView>(ViewIds.slotTimeText).text = Date(timeSlot.startTime * 1000).formatTime()

                setOnClickListener { onSlotClick(this@TimeSlotAdapter, this@TimeSlotViewHolder, timeSlot, it) }
            }
        }

        private fun onSlotClick(adapter: TimeSlotAdapter, holder: TimeSlotViewHolder, timeSlot: TimeSlot, view: View) {
            val previousSelectedPosition = adapter.selectedPosition

            // For example, with row 2 selected, tapping row 5 stores 5 and then repaints rows 2
            // and 5. Tapping row 5 again repaints nothing but still fires the callback.
            adapter.selectedPosition = holder.adapterPosition

            // The -1 check covers the first tap, when no earlier row needs to be cleared.
            if (previousSelectedPosition != -1 && previousSelectedPosition != selectedPosition) {
                adapter.notifyItemChanged(previousSelectedPosition)
            }

            if (previousSelectedPosition != selectedPosition) {
                adapter.notifyItemChanged(selectedPosition)
            }

            // The callback receives the start time in seconds, whether or not the selection
            // changed.
            onClickListener(timeSlot.startTime)
        }
    }


    object TimeSlotDiffCallback : DiffUtil.ItemCallback<TimeSlot>() {

        override fun areItemsTheSame(oldItem: TimeSlot, newItem: TimeSlot): Boolean {
            // Slots are matched by id, so a slot with edited fields is treated as a change to the
            // same row rather than a removal and an insertion.
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: TimeSlot, newItem: TimeSlot): Boolean {
            // Relies on TimeSlot's equals to decide whether the row must be rebound.
            return oldItem == newItem
        }
    }
}
