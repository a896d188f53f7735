/*
 * Shows a plain text chat notification by copying its message into the row's single text view;
 * create inflates item_chat_notification without attaching it, since the RecyclerView adds the
 * view itself.
 */
package app.chat.item

import air.HomeWAV.R
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.chat.ChatNotification

internal class ChatNotificationViewHolder(
    itemView: View
) : RecyclerView.ViewHolder(itemView) {

    fun bind(item: ChatNotification) {
        itemView.findViewById<TextView>(R.id.messageTextView).text = item.message
    }

    companion object {

        fun create(parent: ViewGroup): ChatNotificationViewHolder {
            val view = LayoutInflater
                .from(parent.context)
                .inflate(R.layout.item_chat_notification, parent, false)

            return ChatNotificationViewHolder(view)
        }
    }
}
