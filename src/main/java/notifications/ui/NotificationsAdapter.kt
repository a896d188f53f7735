package notifications.ui

import app.inmate2.NotificationWithStatus
import chat.session.NotificationBody.Funds
import chat.session.NotificationBody.Offer
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

/**
 * Both listeners go only to OfferViewHolder; funds rows get no click handling.
 */
class NotificationsAdapter(
    private val onAddFundsClickListener: (bills: String) -> Unit,
    private val onNavigateToChatClickListener: (bills: String, requestedAmount: String) -> Unit
) : ListAdapter<NotificationWithStatus, RecyclerView.ViewHolder>(NotificationDiffCallback()) {
    companion object {
        /** The view type for notifications that are neither funds nor offers. */
        private const val VIEW_TYPE_DEFAULT_NOTIFICATION = 0

        /** The view type for funds notifications. */
        private const val VIEW_TYPE_MESSAGE_SENT_FUNDS_NOTIFICATION = 1

        /** The view type for offer notifications. */
        private const val VIEW_TYPE_MESSAGE_RECEIVED_OFFER_NOTIFICATION = 2
    }

    /** Determine the [ViewType] for item placed on the passed position so that the correct ViewHolder binds the data. */
    override fun getItemViewType(position: Int): Int {
        val notification = getItem(position)

        // determine the view type from the body of the notification.
        return when(notification.notification.body) {
            is Funds -> VIEW_TYPE_MESSAGE_SENT_FUNDS_NOTIFICATION
            is Offer -> VIEW_TYPE_MESSAGE_RECEIVED_OFFER_NOTIFICATION
            else -> VIEW_TYPE_DEFAULT_NOTIFICATION
        }
    }

    /** Create ViewHolder (either [NotificationViewHolder] or [OfferViewHolder]) according to the given [viewType]. */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // Default notifications reuse the offer layout, so OfferViewHolder receives every
            // non-funds item.
            VIEW_TYPE_DEFAULT_NOTIFICATION,
            VIEW_TYPE_MESSAGE_RECEIVED_OFFER_NOTIFICATION -> OfferViewHolder.create(parent, onAddFundsClickListener, onNavigateToChatClickListener)
            VIEW_TYPE_MESSAGE_SENT_FUNDS_NOTIFICATION -> NotificationViewHolder.create(parent)
            else -> throw IllegalStateException("Unknown item type")
        }
    }

    /** Get the selected item using the placed position. */
    fun getNotification(position: Int): NotificationWithStatus = getItem(position)

    /** Bind the data to each ViewHolder. */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        // The holder type follows getItemViewType, so each item reaches the holder built for its
        // body.
        when (holder) {
            is NotificationViewHolder -> holder.bind(item)
            is OfferViewHolder -> holder.bind(item)
        }
    }

    /** DiffUtil Class is used for comparing the items from the old and new list. */
    class NotificationDiffCallback : DiffUtil.ItemCallback<NotificationWithStatus>() {
        /** The method determines if two objects [oldItem] and [newItem] represent the same object. */
        override fun areItemsTheSame(oldItem: NotificationWithStatus, newItem: NotificationWithStatus): Boolean {
            // Identity is the notification id alone, so a changed item with the same id is updated
            // in place rather than replaced.
            return oldItem.notification.id == newItem.notification.id
        }

        /**
         * Called only when areItemsTheSame() returns true; checks whether both items hold the same data.
         */
        override fun areContentsTheSame(oldItem: NotificationWithStatus, newItem: NotificationWithStatus): Boolean {
            // Uses the equals of NotificationWithStatus; any inequality makes DiffUtil rebind the
            // row.
            return oldItem == newItem
        }
    }
}
