/*
 * Binds an image message row whose icon forwards taps, with the bound message, to the listener
 * given at creation. Per-row state lives in BaseMessageViewHolder; bind here only fills the layout
 * and status indicator.
 */
package chat.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import chat.ChatRvItem
import app.ui.binding.ItemInmateImageMessageBinding

class ClickableMessageViewHolder(private val binding: ItemInmateImageMessageBinding, clickListener: (ChatRvItem) -> Unit) : BaseMessageViewHolder(binding) {

    private fun onClick(view: View) {
        // The base bind sets message before this listener is attached, so checkNotNull only fails
        // if a tap arrives before any bind.
        clickListener(checkNotNull(message))
    }

    private val clickListener = clickListener

    override fun bind(message: ChatRvItem) {
        binding.viewModel = message
        binding.viewStatus.indicator.background = message.inmateOnline
        binding.icon.setOnClickListener(this::onClick)
    }

    companion object {
        fun create(parent: ViewGroup, onClickListener: (ChatRvItem) -> Unit): ClickableMessageViewHolder {
            val binding = ItemInmateImageMessageBinding.inflate(LayoutInflater.from(parent.context), parent, false)!!
            return ClickableMessageViewHolder(binding, onClickListener)
        }
    }

}
