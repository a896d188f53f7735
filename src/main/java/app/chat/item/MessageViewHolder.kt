/*
 * Base for selectable message rows: bind records the displayed item and its selected state, then
 * lets the subclass fill its views, and getItemDetails exposes that item to
 * MessageItemDetailsLookup.
 */
package app.chat.item

import androidx.recyclerview.selection.ItemDetailsLookup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import chat.item.ChatRvItem

internal abstract class MessageViewHolder(
    binding: ViewBinding
) : RecyclerView.ViewHolder(binding.root) {

    protected var message: ChatRvItem? = null
        private set

    fun bind(message: ChatRvItem, selected: Boolean) {
        this.message = message
        itemView.isActivated = selected
        bindItem(message)
    }

    protected abstract fun bindItem(item: ChatRvItem)

    fun getItemDetails(): ItemDetailsLookup.ItemDetails<String> {
        return object : ItemDetailsLookup.ItemDetails<String>() {

            override fun getPosition() = bindingAdapterPosition

            /**
             * A row with no message or an unselectable one returns a null key and so cannot be
             * selected; a non-null key must equal the id MessageKeyProvider returns for the same
             * position.
             */
            override fun getSelectionKey() = if (message?.isSelectable == true) message?.selectionKey else null
        }
    }
}
