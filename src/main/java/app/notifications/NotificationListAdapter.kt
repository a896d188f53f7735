package app.notifications

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.chat.NotificationContent
import app.inmate.NotificationWithInmateStatus

/**
 * Both callbacks are handed only to AddFundsViewHolder, which is built for view types 0 and 2;
 * text rows created as NotificationViewHolder never receive them.
 */
class NotificationListAdapter(
    private val onAddFundsClickListener: (String) -> Unit,
    private val onNavigateToChatClickListener: (String) -> Unit,
) : ListAdapter<NotificationWithInmateStatus, RecyclerView.ViewHolder>(NotificationDiffCallback()) {

    companion object

    class NotificationDiffCallback : DiffUtil.ItemCallback<NotificationWithInmateStatus>() {
        override fun areItemsTheSame(
            oldItem: NotificationWithInmateStatus,
            newItem: NotificationWithInmateStatus,
        ): Boolean {
            // Rows are matched by the notification id, so an item whose content or status changed
            // keeps its row and is then checked by areContentsTheSame.
            return oldItem.notificationCopy.id == newItem.notificationCopy.id
        }

        override fun areContentsTheSame(
            oldItem: NotificationWithInmateStatus,
            newItem: NotificationWithInmateStatus,
        ): Boolean {
            // Compares the whole wrapper with equals, so any difference that equals detects, in
            // the notification copy or the inmate status, makes DiffUtil rebind the row.
            return oldItem == newItem
        }
    }

    override fun getItemViewType(position: Int): Int {
        // The numbers returned here must match the cases in onCreateViewHolder: text content gives
        // 1, action content gives 2 and any other content gives 0.
        return when (getItem(position).notificationCopy.content) {
            is NotificationContent.TextContent -> 1
            is NotificationContent.ActionContent -> 2
            else -> 0
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Because getItemViewType only returns 0, 1 or 2, the throwing branch cannot be reached
        // from this adapter.
        return when (viewType) {
            1 -> NotificationViewHolder.create(parent)
            // Other content types share the add-funds layout
            0, 2 -> AddFundsViewHolder.create(
                parent,
                onAddFundsClickListener,
                onNavigateToChatClickListener
            )
            else -> throw IllegalStateException("Unknown item type")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        // The holder's class, not the item, picks the bind call; a holder of any other class would
        // be left unbound.
        when (holder) {
            is NotificationViewHolder -> holder.bind(item)
            is AddFundsViewHolder -> holder.bind(item)
        }
    }

    /**
     * Public access to the protected getItem; the position must lie within the list most recently
     * submitted.
     */
    fun getItemAt(position: Int): NotificationWithInmateStatus = getItem(position)
}
