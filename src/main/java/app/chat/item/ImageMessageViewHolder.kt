/*
 * Binds a chat item into the image-message layout and passes taps on the image content to the
 * listener given to the companion factory, which inflates the layout without attaching it to the
 * parent.
 */
package app.chat.item

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.databinding.ItemVisitorImageMessageBinding
import chat.item.ChatRvItem

internal class ImageMessageViewHolder(
    private val binding: ItemVisitorImageMessageBinding,
    private val onClickListener: (ChatRvItem) -> Unit
) : MessageViewHolder(binding) {

    override fun bindItem(item: ChatRvItem) {
        binding.setViewModel(item)
        // The listener is set again on every bind, and the lambda reads the holder's message when
        // the tap happens instead of capturing item.
        binding.imageContent.setOnClickListener { onItemClick(it) }
    }

    private fun onItemClick(v: View) {
        // checkNotNull throws IllegalStateException if message is null when the click arrives.
        onClickListener(checkNotNull(message))
    }

    companion object Factory {
        fun create(
            parent: ViewGroup,
            onClickListener: (ChatRvItem) -> Unit
        ): ImageMessageViewHolder =
            ImageMessageViewHolder(
                ItemVisitorImageMessageBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                onClickListener
            )
    }
}
