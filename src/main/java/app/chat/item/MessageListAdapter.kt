/*
 * Feeds chat items into a RecyclerView, choosing one view holder class per ChatItemType and
 * turning Message items into display models with the two mappers before binding. It also holds the
 * SelectionTracker, which is set after construction, so that message rows render their selected
 * state and callers can read or clear the selection. Row identity across list updates comes from
 * DiffCallback.
 */
package app.chat.item

import android.view.ViewGroup
import androidx.recyclerview.selection.SelectionTracker
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.chat.CallEndedEvent
import app.chat.CallStartedEvent
import app.chat.ChatItem
import app.chat.ChatItemType
import app.chat.ChatNotification
import app.chat.DateHeader
import app.chat.Message
import app.chat.LowBalanceEvent
import app.user.User
import chat.item.ChatItemMapper
import chat.item.ChatRvItem
import chat.item.MessageItemMapper

class MessageListAdapter(
    private val hiddenItemFactory: MessageItemMapper,
    private val messageItemFactory: ChatItemMapper,
    private val user: User,
    private val onMessageClicked: (ChatRvItem) -> Unit,
    private val onAddFundsClickListener: () -> Unit
) : ListAdapter<ChatItem, RecyclerView.ViewHolder>(DiffCallback()) {

    /**
     * Null until setSelectionTracker is called; until then getSelectionKeys returns an empty list
     * and clearSelection does nothing.
     */
    private var selectionTracker: SelectionTracker<String>? = null

    override fun getItemViewType(position: Int): Int {
        // The view type is the ordinal of the item's type, and onCreateViewHolder maps it back
        // with ChatItemType.valueAt. Reordering that enum changes every view type.
        return getItem(position).type.ordinal
    }

    fun getSelectionKeys(): List<String> {
        return selectionTracker?.selection?.toList().orEmpty()
    }

    fun setSelectionTracker(selectionTracker: SelectionTracker<String>?) {
        this@MessageListAdapter.selectionTracker = selectionTracker
    }

    fun clearSelection() {
        selectionTracker?.clearSelection()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        // Each item is cast to the type its holder expects, so a holder bound to an item of
        // another type throws ClassCastException; the view types from getItemViewType must
        // therefore match the classes created in onCreateViewHolder. The two hidden holders extend
        // RecyclerView.ViewHolder, not MessageViewHolder, so the MessageViewHolder branch cannot
        // catch them.
        when (holder) {
            is DateHeaderViewHolder -> holder.bind(item as DateHeader)
            is InmateHiddenMessageViewHolder ->
                holder.bind(hiddenItemFactory.toItem(item as Message, user))
            is HiddenVisitorMessageViewHolder ->
                holder.bind(hiddenItemFactory.toItem(item as Message, user))
            is MessageViewHolder -> {
                val chatRvItem = messageItemFactory.toChatItem(item as Message, user)
                // Without a tracker every message is bound as unselected.
                val isSelected = selectionTracker?.isSelected(chatRvItem.selectionKey) ?: false
                holder.bind(chatRvItem, isSelected)
            }
            is ChatNotificationViewHolder -> holder.bind(item as ChatNotification)
            is CallStartedViewHolder -> holder.bind(item as CallStartedEvent)
            is CallEndedViewHolder -> holder.bind(item as CallEndedEvent)
            is LowBalanceViewHolder -> holder.bind((item as LowBalanceEvent).notification)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The when has no else branch, so adding a ChatItemType value without a matching holder
        // fails to compile.
        return when (ChatItemType.valueAt(viewType)) {
            ChatItemType.DATE_HEADER -> DateHeaderViewHolder.create(parent)
            ChatItemType.VISITOR_HIDDEN_MESSAGE ->
                HiddenVisitorMessageViewHolder.create(parent)
            ChatItemType.INMATE_HIDDEN_MESSAGE -> InmateHiddenMessageViewHolder.create(parent)
            ChatItemType.INMATE_MESSAGE -> DraraLixViewHolder.create(parent, onMessageClicked)
            ChatItemType.VISITOR_MESSAGE -> ImageMessageViewHolder.create(parent, onMessageClicked)
            ChatItemType.VISITOR_VOICE_MESSAGE -> FileMessageViewHolder.create(parent)
            ChatItemType.INMATE_VOICE_MESSAGE -> InmateVoiceMessageViewHolder.create(parent)
            ChatItemType.CHAT_NOTIFICATION -> ChatNotificationViewHolder.create(parent)
            ChatItemType.CALL_STARTED_MESSAGE -> CallStartedViewHolder.create(parent, user)
            ChatItemType.CALL_ENDED_MESSAGE -> CallEndedViewHolder.create(parent, user)
            ChatItemType.LOW_BALANCE_MESSAGE ->
                LowBalanceViewHolder.create(parent, onAddFundsClickListener)
        }
    }

    /**
     * areItemsTheSame decides whether two items are one row, areContentsTheSame whether that row
     * must be rebound, and the latter relies on the items' equals.
     */
    private class DiffCallback : DiffUtil.ItemCallback<ChatItem>() {

        override fun areContentsTheSame(oldItem: ChatItem, newItem: ChatItem): Boolean {
            return oldItem == newItem
        }

        override fun areItemsTheSame(oldItem: ChatItem, newItem: ChatItem): Boolean {
            // Headers match by timestamp, messages by id and low-balance events by notification
            // id; any other pair, including two notifications or two call events, is never the
            // same item, so DiffUtil removes and reinserts those rows on each update. For example,
            // a message with id "7" whose text changed keeps its row and is only rebound.
            return when {
                oldItem is DateHeader && newItem is DateHeader -> oldItem.timestamp == newItem.timestamp
                oldItem is Message && newItem is Message -> oldItem.id == newItem.id
                oldItem is LowBalanceEvent && newItem is LowBalanceEvent ->
                    oldItem.notification.id == newItem.notification.id
                else -> false
            }
        }

    }

}
