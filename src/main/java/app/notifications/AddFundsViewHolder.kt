/*
 * Binds one notification row: its formatted creation date, a text chosen by content kind, and two
 * option views, add funds and message, shown only for content that carries an inmate id. Clicking
 * an option passes that id to the matching callback. create inflates the add-funds layout for a
 * parent list.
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

/**
 * A notification about an inmate with its two options: add funds to the inmate's account, or open
 * the conversation with the inmate. Each option hands on the inmate's id.
 */
class AddFundsViewHolder(
    itemView: View,
    private val onAddFundsClickListener: (String) -> Unit,
    private val onNavigateToChatClickListener: (String) -> Unit,
) : RecyclerView.ViewHolder(itemView) {

    fun bind(item: NotificationWithInmateStatus) {
        val content = item.notificationCopy.content
        itemView.findViewById<TextView>(ViewIds.notificationDateText).text =
            DateFormatter.formatDate(item.notificationCopy.created)
        // Action content shows its message and inmate content shows the inmate's name; any other
        // kind falls back to its type text.
        itemView.findViewById<TextView>(ViewIds.notificationText).text = when (content) {
            is NotificationContent.ActionContent -> content.message
            is NotificationContent.InmateContent -> content.inmateName
            else -> content.type
        }
        // Only inmate content has an id; for any other content this is null.
        val inmateId = (content as? NotificationContent.InmateContent)?.inmateId
        listOf(R.id.addFundsOption to onAddFundsClickListener, R.id.messageOption to onNavigateToChatClickListener)
            .forEach { (id, listener) ->
                val option = itemView.findViewById<View>(id)
                // Both options hide together when there is no id, so a recycled row never keeps
                // the options of an earlier inmate.
                option.visibility = if (inmateId == null) View.GONE else View.VISIBLE
                // The listener is replaced on every bind, and the null check keeps a click from
                // firing when there is no id.
                option.setOnClickListener { inmateId?.let(listener) }
            }
    }

    companion object {
        /**
         * Inflates with attachToRoot false, so the layout params come from the parent while
         * RecyclerView attaches the view itself.
         */
        fun create(
            parent: ViewGroup,
            onAddFundsClickListener: (String) -> Unit,
            onNavigateToChatClickListener: (String) -> Unit,
        ) = AddFundsViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_notification_add_funds, parent, false),
            onAddFundsClickListener,
            onNavigateToChatClickListener
        )
    }
}
