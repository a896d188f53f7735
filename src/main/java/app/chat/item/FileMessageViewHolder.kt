/*
 * Binds a chat item into the voice-message layout; the companion factory inflates that layout
 * without attaching it to the parent.
 */
package app.chat.item

import android.view.LayoutInflater
import android.view.ViewGroup
import app.databinding.ItemVisitorVoiceMessageBinding
import chat.item.ChatRvItem

internal class FileMessageViewHolder(
    private val binding: ItemVisitorVoiceMessageBinding
) : MessageViewHolder(binding) {

    override fun bindItem(item: ChatRvItem) {
        binding.setViewModel(item)
        // While pending info is visible, setFileUrl is not called, so the player's URL is left
        // unchanged.
        if (!item.pendingInfoVisible) {
            binding.voicePlayer.setFileUrl(item.mediaMessageUrl)
        }
    }

    companion object Factory {
        fun create(parent: ViewGroup): FileMessageViewHolder =
            FileMessageViewHolder(
                ItemVisitorVoiceMessageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
    }
}
