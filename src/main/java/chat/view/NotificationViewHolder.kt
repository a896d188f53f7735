/*
 * Shows a notification row whose subtitle text depends on the notification body type and whose
 * title, for known types, calls the listener given at creation. Reply and Mention bodies fill a
 * string resource with the body's name; any other body clears the row so a recycled holder keeps
 * no text or listener from its last bind.
 */
package chat.view

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.core.Notification
import app.notification.NotificationType
import app.ui.binding.ItemLowBalanceBinding

class NotificationViewHolder(private val binding: ItemLowBalanceBinding, clickListener: () -> Unit) : RecyclerView.ViewHolder(binding.root) {

    private val clickListener = clickListener

    private fun showLabel(labelRes: Int, name: String) {
        binding.subtitle.text = itemView.resources.getString(labelRes, name)
    }

    fun bind(notification: Notification) {
        when (val body = notification.body) {
            is NotificationType.Reply -> showLabel(R.string.notification_chat_reply, body.name)
            is NotificationType.Mention -> showLabel(R.string.notification_chat_mention, body.name)
            // Unknown notification types get no label and no click handling
            else -> {
                binding.subtitle.text = null
                binding.title.setOnClickListener(null)
                binding.title.isClickable = false
                return
            }
        }
        // setOnClickListener also makes the title clickable again, undoing isClickable = false
        // left by an earlier bind of an unknown type.
        binding.title.setOnClickListener {
            clickListener()
        }
    }

    companion object {
        fun create(parent: ViewGroup, onClickListener: () -> Unit): NotificationViewHolder {
            val binding = ItemLowBalanceBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return NotificationViewHolder(binding, onClickListener)
        }
    }

}
