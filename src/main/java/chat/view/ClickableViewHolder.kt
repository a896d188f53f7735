/*
 * Binds a visitor image message row and routes taps on its avatar badge to the listener passed to
 * create, carrying the message last bound through BaseMessageViewHolder.
 */
package chat.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import chat.ChatRvItem
import app.ui.binding.ItemVisitorImageMessageBinding

class ClickableViewHolder(private val binding: ItemVisitorImageMessageBinding, clickListener: (ChatRvItem) -> Unit) : BaseMessageViewHolder(binding) {

    private fun onClick(view: View) {
        clickListener(checkNotNull(message))
    }

    private val clickListener = clickListener

    override fun bind(message: ChatRvItem) {
        binding.item = message
        // Re-attached on each bind; the handler reads message at tap time, so a recycled row
        // reports its new message.
        binding.avatarBadge.setOnClickListener(this::onClick)
    }

    companion object {
        fun create(parent: ViewGroup, onClickListener: (ChatRvItem) -> Unit): ClickableViewHolder {
            val binding = ItemVisitorImageMessageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return ClickableViewHolder(binding, onClickListener)
        }
    }
}
