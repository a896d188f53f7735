/*
 * Shows a date separator between chat messages, formatting the header's timestamp with
 * DateFormatter.formatDate. MessageListAdapter's diff treats two headers with the same timestamp
 * as the same row, so such a header keeps its row and is only rebound.
 */
package app.chat.item

import air.HomeWAV.R
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.chat.DateHeader
import app.ui.util.DateFormatter

internal class DateHeaderViewHolder(
    itemView: View
) : RecyclerView.ViewHolder(itemView) {

    fun bind(item: DateHeader) {
        itemView.findViewById<TextView>(R.id.timeTextView).text = DateFormatter.formatDate(item.timestamp)
    }

    companion object {

        fun create(parent: ViewGroup): DateHeaderViewHolder {
            val view = LayoutInflater
                .from(parent.context)
                .inflate(R.layout.item_date_header, parent, false)

            return DateHeaderViewHolder(view)
        }
    }
}
