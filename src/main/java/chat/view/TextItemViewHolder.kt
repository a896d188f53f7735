/*
 * Shows a date header row by formatting the header's timestamp with DateFormatter into the
 * message_time text view of the inflated view_item_chat_text_item layout.
 */
package chat.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.core.DateHeader
import app.ui.ext.DateFormatter

class TextItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    fun bind(item: DateHeader) {
        // The text view is looked up on every bind rather than cached.
        itemView.findViewById<TextView>(R.id.message_time).text = DateFormatter.format(item.timestamp)
    }

    companion object {
        fun create(parent: ViewGroup): TextItemViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.view_item_chat_text_item, parent, false)
            return TextItemViewHolder(view)
        }
    }
}
