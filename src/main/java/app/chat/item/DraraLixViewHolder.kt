/*
 * Binds an inmate image message through its generated view binding, shows the inmate's online
 * status, and reports taps on the image to the adapter's click callback.
 */
package app.chat.item

import android.view.LayoutInflater
import android.view.ViewGroup
import app.databinding.ItemInmateImageMessageBinding
import chat.item.ChatRvItem

internal class DraraLixViewHolder(
        private val binding: ItemInmateImageMessageBinding,
        private val onClickListener: ((ChatRvItem) -> Unit)
) : MessageViewHolder(binding) {

    override fun bindItem(item: ChatRvItem) {
        binding.setItem(item)
        binding.includedStatus.ivStatus.background = item.isInmateOnline
        // MessageViewHolder.bind sets message before bindItem runs, so it is non-null here; the
        // listener reads it at tap time and so reports the item bound last.
        binding.image.setOnClickListener { onClickListener(checkNotNull(message)) }
    }

    companion object {

        fun create(
                parent: ViewGroup,
                onClickListener: ((ChatRvItem) -> Unit)
        ): DraraLixViewHolder {
            val binding = ItemInmateImageMessageBinding
                    .inflate(LayoutInflater.from(parent.context), parent, false)

            return DraraLixViewHolder(binding, onClickListener)
        }
    }
}
