/*
 * Maps between adapter positions and string selection keys for the selection library, giving keys
 * only to selectable MessageChatItem entries in the adapter's current list. getPosition scans the
 * list linearly and returns the first index whose key matches, or NO_POSITION when none does.
 */
package chat.view

import androidx.recyclerview.selection.ItemKeyProvider
import androidx.recyclerview.widget.RecyclerView
import app.core.ChatItem
import app.core.MessageChatItem

class MessageKeyProvider(private val adapter: ChatAdapter) : ItemKeyProvider<String>(ItemKeyProvider.SCOPE_CACHED) {

    override fun getKey(position: Int): String? {
        val item: ChatItem = adapter.currentList[position]
        if (item is MessageChatItem && item.message.isSelectable) {
            return item.message.selectionKey
        }
        return null
    }

    override fun getPosition(key: String): Int {
        adapter.currentList.forEachIndexed { index, chatItem ->
            if (chatItem is MessageChatItem && chatItem.message.isSelectable && chatItem.message.selectionKey == key) {
                return index
            }
        }
        return RecyclerView.NO_POSITION
    }

}
