/*
 * Shows a funds notification in one RecyclerView row. create inflates the row layout, and bind
 * fills the time label, amount title, a round initials avatar, the funds body and the extra info
 * text. For any other body type, bind returns early and leaves the views as they were.
 */
package notifications.ui

import app.R
import app.inmate2.NotificationWithStatus
import app.ui.binding.ItemInmateApprovedNotificationBinding
import app.ui.ext.DateFormatter
import app.ui.ext.getRoundDrawable
import app.ui.ext.toInitials
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import chat.session.NotificationBody.Funds

class NotificationViewHolder(private val binding: ItemInmateApprovedNotificationBinding) :
    RecyclerView.ViewHolder(binding.root) {

    companion object {
        /** Creates a [NotificationViewHolder] with its layout inflated into [parent]. */
        fun create(parent: ViewGroup): NotificationViewHolder {
            // attachToParent is false because RecyclerView adds the row itself; parent only
            // supplies the layout parameters.
            val binding = ItemInmateApprovedNotificationBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return NotificationViewHolder(binding)
        }
    }

    /** Binds a funds notification to the views; notifications with another body are ignored. */
    fun bind(notificationWithInmateStatus: NotificationWithStatus) {
        val notification= notificationWithInmateStatus.notification
        val inmateStatus= notificationWithInmateStatus.status

        // check if the type of this message is [NotificationBody.Funds] to perform the binding.
        val message = notification.body as? Funds ?: return
        val amount = message.amount
        val context = itemView.context
        val resources = itemView.resources

        binding.apply {
            timeLabel.text = DateFormatter.formatTimestamp(notification.timestamp)


            // The status timestamp is always hidden for funds rows, so only timeLabel shows the
            // time.
            statusLayout.timestamp.visibility = View.GONE
            photoTitle.text = amount

            // The avatar is a round drawable built from the initials of the amount string, not
            // from a name.
            getRoundDrawable(context, amount.toInitials()).let {
                ico.setImageDrawable(it)
            }

            tvBody.visibility = View.VISIBLE
            tvBody.text = resources.getString(R.string.add_funds1, message.amount)

            additionalInfo.text = resources.getString(R.string.funds_added_telex)
        }
    }
}
