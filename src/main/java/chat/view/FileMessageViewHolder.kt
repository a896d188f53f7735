/*
 * Binds an inmate voice message row, sets the online status indicator background, and passes the
 * media URL to the player only when the message is not showing pending info.
 */
package chat.view

import android.view.LayoutInflater
import android.view.ViewGroup
import chat.ChatRvItem
import app.ui.binding.ItemInmateVoiceMessageBinding

class FileMessageViewHolder(private val binding: ItemInmateVoiceMessageBinding) : BaseMessageViewHolder(binding) {

    override fun bind(message: ChatRvItem) {
        binding.voiceMessage = message
        binding.statusViewBinding.indicator.background = message.inmateOnline
        // Skipping setFileUrl while pending info shows leaves the player untouched for this bind.
        if (!message.isPendingInfoVisible) {
            binding.playerView.setFileUrl(message.mediaMessageUrl)
        }
    }

    companion object {
        fun create(parent: ViewGroup): FileMessageViewHolder {
            val binding = ItemInmateVoiceMessageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return FileMessageViewHolder(binding)
        }
    }

}
