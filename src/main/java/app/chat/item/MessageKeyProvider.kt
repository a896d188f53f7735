/*
 * Maps adapter positions to selection keys and back for the selection library, using the ids of
 * selectable Message items in the adapter's current list.
 */
package app.chat.item

import androidx.recyclerview.selection.ItemKeyProvider
import app.chat.Message

class MessageKeyProvider(
    private val adapter: MessageListAdapter
) : ItemKeyProvider<String>(ItemKeyProvider.SCOPE_CACHED) {

    override fun getKey(position: Int): String? {
        val item = adapter.currentList[position]
        return if (item is Message && item.selectable) {
            item.id
        } else null
    }

    override fun getPosition(key: String): Int {
        adapter.currentList.forEachIndexed { index, item ->
            val position = item is Message && item.selectable && item.id == key
            if (position)
                return index
        }

        // An unknown or unselectable key returns -1, the value RecyclerView uses for NO_POSITION.
        return -1
    }
}
