/*
 * Shows one text notification row. create inflates the row layout, and bind writes the formatted
 * creation date and the text into the row's two TextViews.
 */
package app.notifications

import air.HomeWAV.R
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.base.ViewIds
import app.chat.NotificationContent
import app.inmate.NotificationWithInmateStatus
import app.ui.util.DateFormatter

class NotificationViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    fun bind(item: NotificationWithInmateStatus) {
        item.notificationCopy.let { notification ->
            if (notification.content is NotificationContent.TextContent) {
                with(itemView) {
                    findViewById<TextView>(ViewIds.notificationDateText).text =
                        DateFormatter.formatDate(item.notificationCopy.created)

                    findViewById<TextView>(ViewIds.notificationText).text =
                        (item.notificationCopy.content as NotificationContent.TextContent).text
                }
            }
        }
    }

    companion object {
        fun create(parent: ViewGroup): NotificationViewHolder {
            // Passing the parent with attachToRoot false gives the row the parent's layout params
            // while leaving RecyclerView to attach it.
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_airship_notification, parent, false)
            return NotificationViewHolder(view)
        }
    }
}
