/*
 * Binds an inmate's voice message and, once the message is no longer pending, points the voice
 * player at its media URL.
 */
package app.chat.item

import android.view.LayoutInflater
import android.view.ViewGroup
import app.databinding.ItemInmateVoiceMessageBinding
import chat.item.ChatRvItem

internal class InmateVoiceMessageViewHolder(
        private val binding: ItemInmateVoiceMessageBinding
) : MessageViewHolder(binding) {

    override fun bindItem(item: ChatRvItem) {
        binding.setItem(item)
        // descriptionView is nullable, so the status background is set only when that view exists.
        binding.descriptionView?.ivStatus?.background = item.isInmateOnline

        if (!item.pendingInfoVisible) {
            binding.voicePlayer.setFileUrl(item.mediaMessageUrl)
        }
    }

    companion object {

        fun create(parent: ViewGroup): InmateVoiceMessageViewHolder {
            val binding = ItemInmateVoiceMessageBinding
                    .inflate(LayoutInflater.from(parent.context), parent, false)

            return InmateVoiceMessageViewHolder(binding)
        }
    }
}
