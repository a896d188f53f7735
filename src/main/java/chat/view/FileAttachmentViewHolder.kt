/*
 * Binds a visitor voice message row and hands its media URL to the player view only once the
 * message is no longer showing pending info.
 */
package chat.view

import android.view.LayoutInflater
import android.view.ViewGroup
import chat.ChatRvItem
import app.ui.binding.ItemVisitorVoiceMessageBinding

class FileAttachmentViewHolder(private val binding: ItemVisitorVoiceMessageBinding) : BaseMessageViewHolder(binding) {

    override fun bind(message: ChatRvItem) {
        binding.item = message
        // While pending info is visible, the player is not given a URL for this message.
        if (!message.isPendingInfoVisible) {
            binding.playAudio.setFileUrl(message.mediaMessageUrl)
        }
    }

    companion object {
        fun create(parent: ViewGroup): FileAttachmentViewHolder {
            val binding = ItemVisitorVoiceMessageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return FileAttachmentViewHolder(binding)
        }
    }

}
